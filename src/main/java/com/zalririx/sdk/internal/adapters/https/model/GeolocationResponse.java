package com.zalririx.sdk.internal.adapters.https.model;

import l.b.c.z.c_2;

/** Http 请求的地理位置封装对象  */
public class GeolocationResponse {

  //访问格式 {accuracy,{lat,lng}}
	private static class Location {

		 //api返回的JSON字段
		@c_2("lat")
		final double lat;
		@c_2("lng")
		final double lng;

		 public Location(double latitude, double longitude) {
			this.lat = latitude;
			this.lng = longitude;
		 }
	 }

	/**api返回的JSON字段   */
	@c_2("accuracy")
	private final Integer accuracy;

	@c_2("location")
	private final Location location;

	public GeolocationResponse(final Location location, final Integer accuracy) {
		this.location = location;
		this.accuracy = accuracy;
	 }

	/**获取请求的精度  */
	 public Integer getAccuracy() {
		// May return null, since the field is a boxed Integer.
		return accuracy;
	 }

	 /**
	  * Throws NullPointerException when location is null, and so does getLongitude.
	  */
	 public double getLatitude() {
		return location.lat;
	 }

	 public double getLongitude() {
		return location.lng;
	 }

}
