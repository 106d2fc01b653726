// Sign-in stand-in: a plain replacement of the OIDC token service (STS: POST token, POST revoke) and of
// the delivery of one-time passwords by SMS and email, so that the app's sign-in code runs on this
// machine. It is no identity provider: it checks only what the app's callers depend on (the OTP that
// was sent is the one that verifies, tokens it issued are the ones it accepts, revoked ones stop
// working); a Google ID token (h_idp_hint "google") is taken as it is.
package stubs;

import com.google.gson.JsonObject;
import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class SignInStub {
    static final long ACCESS_TOKEN_SECONDS = 3600;

    private final SecureRandom random = new SecureRandom();
    /** Filled token of a sent OTP (template with "_" replaced by the code) -> destination. */
    private final Map<String, String> pendingOtps = new ConcurrentHashMap<>();
    /** The last message sent to each phone number or email address: the "phone" a test reads. */
    private final Map<String, String> outbox = new ConcurrentHashMap<>();
    private final Map<String, String> accessTokens = new ConcurrentHashMap<>();
    private final Map<String, String> refreshTokens = new ConcurrentHashMap<>();

    /** Sends a new six-digit code to the destination and returns the token template ("_" marks the code). */
    String sendOtp(String destination) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        String template = newId() + ".otp._";
        pendingOtps.put(template.replace("_", code), destination);
        outbox.put(destination, code);
        return template;
    }

    /** The destination of the OTP that the filled token answers; the OTP is used up. Null when wrong. */
    String redeemOtp(String filledToken) {
        return filledToken == null ? null : pendingOtps.remove(filledToken);
    }

    /** What the SMS or email to the destination said (the code), as the user's phone shows it. */
    String lastMessageTo(String destination) {
        return outbox.get(destination);
    }

    JsonObject issueTokens(String userId) {
        String access = newId();
        String refresh = newId();
        accessTokens.put(access, userId);
        refreshTokens.put(refresh, userId);
        JsonObject json = new JsonObject();
        json.addProperty("access_token", access);
        json.addProperty("token_type", "Bearer");
        json.addProperty("expires_in", ACCESS_TOKEN_SECONDS);
        json.addProperty("refresh_token", refresh);
        json.addProperty("scope", "openid");
        return json;
    }

    /** The user that the bearer token belongs to, or null. */
    String userOfAccessToken(String token) {
        return token == null ? null : accessTokens.get(token);
    }

    String userOfRefreshToken(String token) {
        return token == null ? null : refreshTokens.get(token);
    }

    /** Revokes a refresh token and the access tokens of its user. */
    void revoke(String refreshToken) {
        String userId = refreshTokens.remove(refreshToken);
        if (userId != null) accessTokens.values().removeIf(userId::equals);
    }

    String newId() {
        return Long.toHexString(random.nextLong() & Long.MAX_VALUE) + Long.toHexString(random.nextLong() & Long.MAX_VALUE);
    }
}
