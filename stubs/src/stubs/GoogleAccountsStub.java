/*
 * Answers a Google ID option in a credential request with a token built from the first account
 * added through addAccount, and fails with NoCredentialException when no account was added or no
 * such option was asked for.
 */
package stubs;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.CancellationSignal;
import android.os.IBinder;
import android.util.Base64;
import androidx.credentials.ClearCredentialStateRequest;
import androidx.credentials.CreateCredentialRequest;
import androidx.credentials.CreateCredentialResponse;
import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.CredentialOption;
import androidx.credentials.CredentialProvider;
import androidx.credentials.GetCredentialRequest;
import androidx.credentials.GetCredentialResponse;
import androidx.credentials.exceptions.ClearCredentialException;
import androidx.credentials.exceptions.CreateCredentialException;
import androidx.credentials.exceptions.CreateCredentialUnsupportedException;
import androidx.credentials.exceptions.GetCredentialException;
import androidx.credentials.exceptions.NoCredentialException;
import com.google.android.libraries.identity.googleid.GetGoogleIdOption;
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential;
import com.google.gson.JsonObject;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Executor;

/**
 * Stand-in for the device's Google sign-in (a sign-in service, not rebuilt): a Credential Manager
 * provider, named in the manifest, that answers a Google ID option with an unsigned ID token for
 * the first Google account on the device. The device has no account until {@link #addAccount} adds
 * one; without one the request fails with NoCredentialException, as on a device without an account.
 */
public final class GoogleAccountsStub implements CredentialProvider {
    private static final List<String[]> accounts = new ArrayList<>();

    /** Adds a Google account to the device: its email, given and family name. */
    public static synchronized void addAccount(String email, String givenName, String familyName) {
        accounts.add(new String[] {email, givenName, familyName});
    }

    public GoogleAccountsStub(Context context) {
    }

    @Override
    public boolean isAvailableOnDevice() {
        return true;
    }

    @Override
    public void onGetCredential(Context context, GetCredentialRequest request, CancellationSignal cancellationSignal,
            Executor executor, CredentialManagerCallback<GetCredentialResponse, GetCredentialException> callback) {
        String[] account;
        synchronized (GoogleAccountsStub.class) {
            account = accounts.isEmpty() ? null : accounts.get(0);
        }
        GetGoogleIdOption option = null;
        for (CredentialOption o : request.getCredentialOptions()) {
            if (o instanceof GetGoogleIdOption) option = (GetGoogleIdOption) o;
        }
        if (account == null || option == null) {
            executor.execute(() -> callback.onError(new NoCredentialException("No Google account on the device")));
            return;
        }
        JsonObject claims = new JsonObject();
        claims.addProperty("sub", UUID.nameUUIDFromBytes(account[0].getBytes(StandardCharsets.UTF_8)).toString());
        claims.addProperty("aud", option.getServerClientId());
        claims.addProperty("azp", option.getServerClientId());
        claims.addProperty("email", account[0]);
        claims.addProperty("email_verified", true);
        claims.addProperty("nonce", option.getNonce());
        // Unlike Google's ID tokens, which are signed JWTs, this one names alg none and ends with
        // an empty signature part.
        String idToken = encode("{\"alg\":\"none\"}") + "." + encode(claims.toString()) + ".";
        GoogleIdTokenCredential credential = new GoogleIdTokenCredential.Builder()
                .setId(account[0]).setIdToken(idToken).setGivenName(account[1]).setFamilyName(account[2]).build();
        executor.execute(() -> callback.onResult(new GetCredentialResponse(credential)));
    }

    private static String encode(String json) {
        return Base64.encodeToString(json.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }

    @Override
    public void onCreateCredential(Context context, CreateCredentialRequest request, CancellationSignal cancellationSignal,
            Executor executor, CredentialManagerCallback<CreateCredentialResponse, CreateCredentialException> callback) {
        executor.execute(() -> callback.onError(new CreateCredentialUnsupportedException("Only sign-in is offered")));
    }

    @Override
    public void onClearCredential(ClearCredentialStateRequest request, CancellationSignal cancellationSignal, Executor executor,
            CredentialManagerCallback<Void, ClearCredentialException> callback) {
        // Reports success without clearing anything, so accounts added through addAccount stay on
        // the device.
        executor.execute(() -> callback.onResult(null));
    }

    /** The manifest entry whose meta-data names the provider to the Credential Manager. */
    public static final class Holder extends Service {
        @Override
        public IBinder onBind(Intent intent) {
            return null;
        }
    }
}
