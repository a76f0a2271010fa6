/*
 * Every instance shares the four static maps, and every read or change of them happens under LOCK.
 * Accounts are keyed by the trimmed, lowercased email, with a null email keyed as the empty
 * string, and the token maps point back to those keys. register files a verification token that
 * only verifyEmail consumes: it removes the token, marks the account verified and opens a session,
 * the same way login does, though login does not check verification. The access token from either
 * call then serves readAllUserProfile and updateUsername, and it stays valid until the process
 * ends, because nothing removes sessions. Verification and reset tokens are single use, and
 * resendEmailVerification drops an account's older verification tokens. Each call first fails with
 * NOT_INITIALISED unless LoginRadiusSDK.validate() holds. Successes are reported after the lock is
 * released, while some failures are reported while it is still held.
 */
package com.loginradius.androidsdk.api;

import android.content.Context;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.loginradius.androidsdk.handler.AsyncHandler;
import com.loginradius.androidsdk.helper.LoginRadiusSDK;
import com.loginradius.androidsdk.resource.QueryParams;
import com.loginradius.androidsdk.response.CheckAvailability;
import com.loginradius.androidsdk.response.UpdateResponse;
import com.loginradius.androidsdk.response.VerifyEmailResponse;
import com.loginradius.androidsdk.response.login.Email;
import com.loginradius.androidsdk.response.login.LoginData;
import com.loginradius.androidsdk.response.login.Profile;
import com.loginradius.androidsdk.response.password.ForgotPasswordResponse;
import com.loginradius.androidsdk.response.register.RegisterResponse;
import com.loginradius.androidsdk.response.userprofile.LoginRadiusEmail;
import com.loginradius.androidsdk.response.userprofile.LoginRadiusUltimateUserProfile;
import com.loginradius.androidsdk.response.userprofile.identity.Identity;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the LoginRadius Android SDK (not served): instead of calling the LoginRadius
 * service it keeps, in memory for the life of the process, the accounts registered through it
 * and answers against them: logins by email and password, email verification and password reset
 * tokens it issued, profile reads and username changes by the access tokens it issued. No email
 * is sent, so its tokens only reach a caller that already holds them. Failures carry a LoginRadius
 * style JSON error body ({"ErrorCode", "Message", "Description", "Errors"}) as the message.
 * Answers are given on the calling thread.
 */
public class AuthenticationAPI {

    private static final int NOT_INITIALISED = 901;
    private static final int INVALID_TOKEN = 906;
    private static final int EMAIL_EXISTS = 936;
    private static final int EMAIL_NOT_FOUND = 938;
    private static final int BAD_CREDENTIALS = 966;
    private static final int BAD_VERIFICATION_TOKEN = 974;
    private static final int BAD_RESET_TOKEN = 975;
    private static final int USERNAME_EXISTS = 1017;
    private static final int BAD_EMAIL_ADDRESS = 1038;
    private static final int VALIDATION_FAILED = 1134;

    private static final Object LOCK = new Object();
    /** Accounts by lowercased email. */
    private static final Map<String, Account> ACCOUNTS = new LinkedHashMap<>();
    /** Account emails by access token. */
    private static final Map<String, String> SESSIONS = new HashMap<>();
    private static final Map<String, String> VERIFICATION_TOKENS = new HashMap<>();
    private static final Map<String, String> RESET_TOKENS = new HashMap<>();

    private static final class Account {
        final String uid = UUID.randomUUID().toString();
        final String email;
        final JsonObject registration;
        String firstName;
        String lastName;
        String password;
        String userName;
        boolean emailVerified;

        Account(String email, JsonObject registration) {
            this.email = email;
            this.registration = registration;
        }
    }

    /** Opens a session for a registered account whose password matches. */
    public void login(Context context, QueryParams params, AsyncHandler<LoginData> handler) {
        if (!initialised(handler)) return;
        LoginData data;
        synchronized (LOCK) {
            Account account = ACCOUNTS.get(key(params.getEmail()));
            if (account == null || account.password == null || !account.password.equals(params.getPassword())) {
                data = null;
            } else {
                data = openSession(account);
            }
        }
        if (data == null) {
            fail(handler, BAD_CREDENTIALS, "The provided credentials are invalid", "Email or password is wrong", null);
        } else {
            handler.onSuccess(data);
        }
    }

    /** Registers a new account from the body (firstname, lastname, password, Email[Primary]). */
    public void register(QueryParams params, String sott, JsonObject body, AsyncHandler<RegisterResponse> handler) {
        if (!initialised(handler)) return;
        if (sott == null || sott.isEmpty()) {
            fail(handler, VALIDATION_FAILED, "Validation failed", "A secure one-time token is required",
                    fieldError("sott", "The sott is required"));
            return;
        }
        String email = primaryEmail(body);
        String password = string(body, "password");
        if (email.isEmpty() || !email.contains("@")) {
            fail(handler, BAD_EMAIL_ADDRESS, "Invalid email address", "The email address is not valid", null);
            return;
        }
        if (password.isEmpty()) {
            fail(handler, VALIDATION_FAILED, "Validation failed", "A password is required",
                    fieldError("password", "The password is required"));
            return;
        }
        synchronized (LOCK) {
            if (ACCOUNTS.containsKey(key(email))) {
                fail(handler, EMAIL_EXISTS, "Email already exists", "An account with this email already exists", null);
                return;
            }
            Account account = new Account(email, body.deepCopy());
            account.firstName = string(body, "firstname");
            account.lastName = string(body, "lastname");
            account.password = password;
            ACCOUNTS.put(key(email), account);
            VERIFICATION_TOKENS.put(UUID.randomUUID().toString(), key(email));
        }
        handler.onSuccess(new RegisterResponse());
    }

    /** Issues a new verification token for an account that is registered. */
    public void resendEmailVerification(QueryParams params, JsonObject body, AsyncHandler<RegisterResponse> handler) {
        if (!initialised(handler)) return;
        String email = string(body, "email");
        synchronized (LOCK) {
            if (!ACCOUNTS.containsKey(key(email))) {
                fail(handler, EMAIL_NOT_FOUND, "Email does not exist", "No account is registered with this email", null);
                return;
            }
            VERIFICATION_TOKENS.values().remove(key(email));
            VERIFICATION_TOKENS.put(UUID.randomUUID().toString(), key(email));
        }
        handler.onSuccess(new RegisterResponse());
    }

    /** Marks the account of an issued verification token as verified and opens a session. */
    public void verifyEmail(QueryParams params, AsyncHandler<VerifyEmailResponse> handler) {
        if (!initialised(handler)) return;
        LoginData data = null;
        synchronized (LOCK) {
            String email = VERIFICATION_TOKENS.remove(params.getVtoken());
            Account account = email == null ? null : ACCOUNTS.get(email);
            if (account != null) {
                account.emailVerified = true;
                data = openSession(account);
            }
        }
        if (data == null) {
            fail(handler, BAD_VERIFICATION_TOKEN, "Invalid verification token", "The verification token is invalid or already used", null);
        } else {
            handler.onSuccess(new VerifyEmailResponse(data));
        }
    }

    /** Issues a password reset token for a registered email. */
    public void forgotPasswordByEmail(QueryParams params, AsyncHandler<ForgotPasswordResponse> handler) {
        if (!initialised(handler)) return;
        synchronized (LOCK) {
            if (!ACCOUNTS.containsKey(key(params.getEmail()))) {
                fail(handler, EMAIL_NOT_FOUND, "Email does not exist", "No account is registered with this email", null);
                return;
            }
            RESET_TOKENS.put(UUID.randomUUID().toString(), key(params.getEmail()));
        }
        handler.onSuccess(new ForgotPasswordResponse());
    }

    /** Sets a new password on the account of an issued reset token; both passwords must match. */
    public void resetPasswordByResetToken(QueryParams params, AsyncHandler<UpdateResponse> handler) {
        if (!initialised(handler)) return;
        String password = params.getPassword();
        if (password == null || password.isEmpty() || !password.equals(params.getConfirmPassword())) {
            fail(handler, VALIDATION_FAILED, "Validation failed", "The passwords are empty or do not match",
                    fieldError("password", "The passwords are empty or do not match"));
            return;
        }
        synchronized (LOCK) {
            String email = RESET_TOKENS.remove(params.getResetToken());
            Account account = email == null ? null : ACCOUNTS.get(email);
            if (account == null) {
                fail(handler, BAD_RESET_TOKEN, "Invalid reset token", "The reset token is invalid or already used", null);
                return;
            }
            account.password = password;
        }
        handler.onSuccess(new UpdateResponse());
    }

    /** Reads the full profile of the account the access token was issued for. */
    public void readAllUserProfile(QueryParams params, AsyncHandler<LoginRadiusUltimateUserProfile> handler) {
        if (!initialised(handler)) return;
        LoginRadiusUltimateUserProfile profile = null;
        synchronized (LOCK) {
            Account account = sessionAccount(params.getAccess_token());
            if (account != null) {
                profile = new LoginRadiusUltimateUserProfile();
                profile.ID = account.uid;
                profile.FirstName = account.firstName;
                profile.LastName = account.lastName;
                profile.Email = Collections.singletonList(new LoginRadiusEmail("Primary", account.email));
                profile.HttpsImageUrl = null;
                profile.Provider = "Email";
                profile.userName = account.userName;
                profile.identities = new ArrayList<>();
                profile.emailVerified = account.emailVerified;
            }
        }
        if (profile == null) {
            invalidToken(handler);
        } else {
            handler.onSuccess(profile);
        }
    }

    /** Tells whether an account already has the username. */
    public void checkUsernameAvailability(QueryParams params, AsyncHandler<CheckAvailability> handler) {
        if (!initialised(handler)) return;
        boolean exists;
        synchronized (LOCK) {
            exists = usernameTaken(params.getUsername(), null);
        }
        handler.onSuccess(new CheckAvailability(exists));
    }

    /** Sets the username of the access token's account when no other account has it. */
    public void updateUsername(QueryParams params, AsyncHandler<UpdateResponse> handler) {
        if (!initialised(handler)) return;
        synchronized (LOCK) {
            Account account = sessionAccount(params.getAccess_token());
            if (account == null) {
                invalidToken(handler);
                return;
            }
            if (usernameTaken(params.getUsername(), account)) {
                fail(handler, USERNAME_EXISTS, "Username already exists", "Another account has this username", null);
                return;
            }
            account.userName = params.getUsername();
        }
        handler.onSuccess(new UpdateResponse());
    }

    private static LoginData openSession(Account account) {
        String accessToken = UUID.randomUUID().toString();
        SESSIONS.put(accessToken, key(account.email));
        List<Email> emails = Collections.singletonList(new Email("Primary", account.email));
        Profile profile = new Profile(account.uid, account.firstName, account.lastName, emails, null,
                account.userName, new ArrayList<Identity>(), "Email", account.emailVerified);
        return new LoginData(accessToken, UUID.randomUUID().toString(), profile);
    }

    private static Account sessionAccount(String accessToken) {
        String email = accessToken == null ? null : SESSIONS.get(accessToken);
        return email == null ? null : ACCOUNTS.get(email);
    }

    private static boolean usernameTaken(String userName, Account except) {
        if (userName == null) return false;
        for (Account account : ACCOUNTS.values()) {
            if (account != except && userName.equalsIgnoreCase(account.userName)) return true;
        }
        return false;
    }

    private static String key(String email) {
        return email == null ? "" : email.trim().toLowerCase(Locale.ROOT);
    }

    private static String string(JsonObject body, String name) {
        JsonElement element = body == null ? null : body.get(name);
        return element == null || element.isJsonNull() ? "" : element.getAsString();
    }

    private static String primaryEmail(JsonObject body) {
        JsonElement emails = body == null ? null : body.get("Email");
        if (emails == null || !emails.isJsonArray()) return "";
        for (JsonElement element : emails.getAsJsonArray()) {
            if (element.isJsonObject() && "Primary".equalsIgnoreCase(string(element.getAsJsonObject(), "Type"))) {
                return string(element.getAsJsonObject(), "Value").trim();
            }
        }
        return "";
    }

    private static JsonArray fieldError(String field, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("FieldName", field);
        error.addProperty("ErrorMessage", message);
        JsonArray errors = new JsonArray();
        errors.add(error);
        return errors;
    }

    private static boolean initialised(AsyncHandler<?> handler) {
        if (LoginRadiusSDK.validate()) return true;
        fail(handler, NOT_INITIALISED, "SDK not initialised", "An API key and a site name must be set first", null);
        return false;
    }

    private static void invalidToken(AsyncHandler<?> handler) {
        fail(handler, INVALID_TOKEN, "Invalid access token", "The access token is invalid or has expired", null);
    }

    private static void fail(AsyncHandler<?> handler, int code, String message, String description, JsonArray errors) {
        JsonObject body = new JsonObject();
        body.addProperty("Description", description);
        body.addProperty("ErrorCode", code);
        body.addProperty("Message", message);
        if (errors != null) body.add("Errors", errors);
        handler.onFailure(new Exception(body.toString()), String.valueOf(code));
    }
}
