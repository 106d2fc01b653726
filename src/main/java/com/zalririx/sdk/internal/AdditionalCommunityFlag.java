/*
 * Holds one immutable boolean with value semantics: two instances are equal exactly when their
 * flags match, and the hash and the text form both come from that flag alone.
 */
package com.zalririx.sdk.internal;

/// tells whether the user has an additional community
public final class AdditionalCommunityFlag  {

	public final boolean userHasAdditionalCommunity;

	/**
	 * Defaults the flag to false.
	 */
	public AdditionalCommunityFlag() {
		this.userHasAdditionalCommunity = false;
	}

	public AdditionalCommunityFlag(boolean userHasAdditionalCommunity) {
		this.userHasAdditionalCommunity = userHasAdditionalCommunity;
	}

	@Override
	public boolean equals(Object other) {
		if (this == other) return true;
		if (!(other instanceof AdditionalCommunityFlag)) return false;

		AdditionalCommunityFlag that = (AdditionalCommunityFlag) other;

		if (userHasAdditionalCommunity != that.userHasAdditionalCommunity) return false;

		return true;
	}

	@Override
	public int hashCode() {
		// Boolean.hashCode gives 1231 for true and 1237 for false.
		int result = Boolean.hashCode(userHasAdditionalCommunity);
		return result;
	}

	@Override
	public String toString() {
		return "AdditionalCommunityFlag(" +
				"userHasAdditionalCommunity=" + userHasAdditionalCommunity + ")" ;
	}
}
