package com.caltano.olanojek.stub;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Random;

/**
 * Sign-in calls: log in, register, the app API's bearer token, forgot password, verify the e-mail
 * with a 5-digit code and verify a changed e-mail. Codes the server "mails" are kept on the user
 * ("email_code", "change_email_code" with "change_email"), where a test can read them; a password
 * reset link is kept as "reset_token". Setting: "auth_settings".validate_email says whether new
 * accounts must verify their e-mail.
 */
public final class AuthEndpoints {

    private static final Random RANDOM = new Random();

    private AuthEndpoints() {
    }

    static void register(StoreServer server) {
        server.on("/www/api/v3/basic/login.php", AuthEndpoints::login);
        server.on("/www/api/v3/basic/register.php", AuthEndpoints::registerUser);
        server.on("/app/api/loginToken", AuthEndpoints::loginToken);
        server.on("/www/api/v3/basic/forgot.php", AuthEndpoints::forgot);
        server.on("/www/api/v3/basic/verify_email.php", AuthEndpoints::sendEmailCode);
        server.on("/www/api/v3/basic/verify_email_validate.php", AuthEndpoints::validateEmailCode);
        server.on("/app/api/verifyToken", AuthEndpoints::verifyChangedEmail);
    }

    /** username + password: a new session token, kept on the user, with the push token and device id sent. */
    static Object login(Call call) throws JSONException {
        String username = call.param("username", "").trim();
        String password = call.param("password", "");
        JSONObject user = call.store.find("users", "username", username);
        if (username.isEmpty() || user == null || !password.equals(user.optString("password"))) {
            return Call.fail("Wrong username or password");
        }
        String token = Store.newToken();
        user.put("token", token);
        keepDevice(call, user);
        return Call.ok("Welcome back, " + user.optString("name")).put("token", token);
    }

    /** A new user, logged in at once; when the store asks for it, a code is mailed to verify the e-mail. */
    static Object registerUser(Call call) throws JSONException {
        String email = call.param("email", "").trim();
        String password = call.param("password", "");
        String username = call.param("username", "").trim();
        if (email.isEmpty() || password.isEmpty()) {
            return Call.fail("E-mail and password are required");
        }
        if (call.store.find("users", "email", email) != null) {
            return Call.fail("An account with this e-mail already exists");
        }
        if (!username.isEmpty() && call.store.find("users", "username", username) != null) {
            return Call.fail("This username is taken");
        }
        boolean validate = call.store.data.optJSONObject("auth_settings") != null
                && call.store.data.getJSONObject("auth_settings").optBoolean("validate_email");
        String token = Store.newToken();
        JSONObject user = new JSONObject()
                .put("username", username.isEmpty() ? email : username)
                .put("password", password)
                .put("name", call.param("name", ""))
                .put("email", email)
                .put("phone", call.param("phone", ""))
                .put("photo", "").put("bio", "")
                .put("token", token)
                .put("verified_email", validate ? 0 : 1)
                .put("need_verified_email", validate ? 1 : 0)
                .put("balance_flag", 1).put("balance_total", 0).put("currency", "Rp").put("subscribe", 0)
                .put("driver_status", 0).put("partner_status", 0);
        if (validate) {
            user.put("email_code", newCode());
        }
        keepDevice(call, user);
        call.store.add("users", user);
        return Call.ok("Your account is ready").put("token", token).put("need_validate_email", validate);
    }

    /** App API: the session token (form field "token") for the bearer token later app API calls carry. */
    static Object loginToken(Call call) throws JSONException {
        JSONObject user = call.user();
        if (user == null) {
            return Call.refuse(401, "Unauthenticated.");
        }
        if (user.optString("bearer").isEmpty()) {
            user.put("bearer", Store.newToken());
        }
        return Call.success("Token created").put("data", new JSONObject().put("token", user.getString("bearer")));
    }

    /** Mails a reset link to the account with this e-mail (kept on the user as "reset_token"). */
    static Object forgot(Call call) throws JSONException {
        String email = call.param("email", "").trim();
        JSONObject user = call.store.find("users", "email", email);
        if (email.isEmpty() || user == null) {
            return Call.fail("No account uses this e-mail address");
        }
        user.put("reset_token", Store.newToken());
        return Call.ok("A link to reset your password was sent to " + email);
    }

    /** Mails a new 5-digit code to the logged-in user's e-mail; verified_email_type 1 = enter the code in the app. */
    static Object sendEmailCode(Call call) throws JSONException {
        JSONObject user = call.user();
        if (user == null) {
            return Call.fail("Please log in again");
        }
        if (user.optInt("verified_email") == 1) {
            return Call.fail("Your e-mail address is verified already");
        }
        user.put("email_code", newCode());
        return Call.ok("A code was sent to " + user.optString("email")).put("verified_email_type", 1);
    }

    /** The code mailed last verifies the logged-in user's e-mail. */
    static Object validateEmailCode(Call call) throws JSONException {
        JSONObject user = call.user();
        if (user == null) {
            return Call.fail("Please log in again");
        }
        String code = call.param("verification_code", "");
        if (!user.has("email_code") || !user.getString("email_code").equals(code)) {
            return Call.fail("Wrong code");
        }
        user.remove("email_code");
        user.put("verified_email", 1).put("need_verified_email", 0);
        return Call.ok("Your e-mail address is verified");
    }

    /** App API: the code mailed to the new address (form field "token") makes it the user's e-mail. */
    static Object verifyChangedEmail(Call call) throws JSONException {
        JSONObject user = call.bearerUser();
        if (user == null) {
            return Call.refuse(401, "Unauthenticated.");
        }
        if (!user.has("change_email_code")) {
            return Call.refuse(422, "No e-mail change is waiting for a code");
        }
        if (!user.getString("change_email_code").equals(call.param("token", ""))) {
            return Call.refuse(422, "Wrong code");
        }
        user.put("email", user.getString("change_email")).put("verified_email", 1);
        user.remove("change_email_code");
        user.remove("change_email");
        return Call.success("Your new e-mail address is verified")
                .put("result", new JSONObject().put("email", user.getString("email")));
    }

    /**
     * For the change-e-mail call (account part): keeps newEmail waiting on the user and mails a code
     * for it, which verifyToken then checks. Returns the code.
     */
    public static String startEmailChange(JSONObject user, String newEmail) throws JSONException {
        String code = newCode();
        user.put("change_email", newEmail).put("change_email_code", code);
        return code;
    }

    private static void keepDevice(Call call, JSONObject user) throws JSONException {
        if (call.param("firebase_token") != null) {
            user.put("firebase_token", call.param("firebase_token"));
            user.put("firebase_type", call.param("firebase_type", ""));
        }
        if (call.param("imei") != null) {
            user.put("imei", call.param("imei"));
        }
    }

    private static String newCode() {
        return String.format("%05d", RANDOM.nextInt(100000));
    }
}
