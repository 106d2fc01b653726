/*
 * Holds a geolocation result parsed from JSON as an accuracy plus a nested location object with
 * lat and lng; the getters flatten that nesting into plain latitude and longitude.
 */
package com.zalririx.sdk.internal.adapters.https.model;

import com.google.gson.annotations.SerializedName;

/** Http 请求的地理位置封装对象  */
public class GeolocationResponse {

  //访问格式 {accuracy,{lat,lng}}
	private static class Location {

		 //api返回的JSON字段
		@SerializedName("lat")
		final double lat;
		@SerializedName("lng")
		final double lng;

		 public Location(double latitude, double longitude) {
			this.lat = latitude;
			this.lng = longitude;
		 }
	 }

	/**api返回的JSON字段   */
	@SerializedName("accuracy")
	private final Integer accuracy;

	@SerializedName("location")
	private final Location location;

	public GeolocationResponse(final Location location, final Integer accuracy) {
		this.location = location;
		this.accuracy = accuracy;
	 }

	/**获取请求的精度  */
	 public Integer getAccuracy() {
		// Can be null, since accuracy is a boxed Integer.
		return accuracy;
	 }

	 public double getLatitude() {
		// Throws NullPointerException when location is null, for example when the parsed JSON had
		// no location object.
		return location.lat;
	 }

	 public double getLongitude() {
		return location.lng;
	 }

}
