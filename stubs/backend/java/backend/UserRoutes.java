// Stand-in for the app's backend, for tests and the start command; not the real service.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.Locale;

import static backend.BackendServer.error;
import static backend.BackendServer.ok;
import static backend.BackendServer.unauthorized;

/** Login (OTP and password), registration, OTP, forgot password, current user and profile (S2). */
final class UserRoutes {
    static final String NOT_REGISTERED = "User is not registered";
    private static final SecureRandom RANDOM = new SecureRandom();

    private UserRoutes() {
    }

    static void register(BackendServer s) {
        Store st = s.store;

        // OTP request by email (sendTo 2) or WhatsApp (3): a fresh 4-digit OTP is kept for the email
        s.on("GET", "auth/otp/request/{email}", r -> {
            JsonObject user = st.find("users", "email", r.param("email"));
            if (user == null) return error(404, NOT_REGISTERED);
            int sendTo = r.qInt("sendTo", 2);
            if (sendTo != 2 && sendTo != 3) return error(422, "sendTo must be 2 (email) or 3 (WhatsApp)");
            String otp = String.format("%04d", RANDOM.nextInt(10000));
            st.otps.put(Store.str(user, "email").toLowerCase(Locale.ROOT), otp);
            return ok(true, sendTo == 2 ? "OTP sent to email" : "OTP sent to WhatsApp");
        });

        // OTP login {userIdentifier, otp}
        s.on("POST", "auth/otp/login", r -> {
            String email = r.field("userIdentifier");
            JsonObject user = email == null ? null : st.find("users", "email", email);
            if (user == null) return error(404, NOT_REGISTERED);
            String expected = st.otps.get(email.toLowerCase(Locale.ROOT));
            if (expected == null || !expected.equals(r.field("otp"))) return error(422, "OTP code is invalid");
            st.otps.remove(email.toLowerCase(Locale.ROOT));
            user.addProperty("verified", true);
            return ok(login(st, user));
        });

        // password login {userIdentifier, password}
        s.on("POST", "auth/login", r -> {
            String email = r.field("userIdentifier");
            JsonObject user = email == null ? null : st.find("users", "email", email);
            if (user == null) return error(404, NOT_REGISTERED);
            String password = Store.str(user, "password");
            if (password == null || !password.equals(r.field("password"))) return error(401, "Email or password is wrong");
            return ok(login(st, user));
        });

        // registration {email, fullName, password?, userProfiles:[{noTelp}]}; an OTP is generated for the new user
        s.on("POST", "membership/register-otp", r -> {
            JsonObject b = r.json();
            String email = Store.str(b, "email");
            String fullName = Store.str(b, "fullName");
            if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return error(422, "Email is not valid");
            if (fullName == null || fullName.isBlank()) return error(422, "Full name is required");
            if (st.find("users", "email", email) != null) return error(409, "Email has been registered");
            JsonObject user = new JsonObject();
            user.addProperty("email", email.toLowerCase(Locale.ROOT));
            user.addProperty("fullName", fullName);
            if (b.has("password") && !b.get("password").isJsonNull()) user.addProperty("password", b.get("password").getAsString());
            user.addProperty("verified", false);
            user.addProperty("appcode", r.header("appcode"));
            JsonArray profiles = new JsonArray();
            profiles.add(profile(1, "noTelp", phoneOf(b)));
            user.add("profiles", profiles);
            user.add("roles", roles());
            st.add("users", user, "id");
            st.otps.put(email.toLowerCase(Locale.ROOT), String.format("%04d", RANDOM.nextInt(10000)));
            return ok(true, "Registration success, OTP sent");
        });

        // forgot password {userIdentifier}: a reset request is stored
        s.on("POST", "membership/forgot-password/request-change", r -> {
            String email = r.field("userIdentifier");
            JsonObject user = email == null ? null : st.find("users", "email", email);
            if (user == null) return error(404, NOT_REGISTERED);
            JsonObject reset = new JsonObject();
            reset.addProperty("email", Store.str(user, "email"));
            reset.addProperty("app", r.header("app"));
            reset.addProperty("createdAt", Store.now());
            st.add("passwordResets", reset, "id");
            return ok(true, "Reset link sent to " + Store.str(user, "email"));
        });

        // current user refresh {userProfiles:[{fcmId}]}: keeps the FCM token, answers the stored user
        s.on("PATCH", "membership/users/current", r -> {
            JsonObject user = st.user(r);
            if (user == null) return unauthorized();
            String fcm = profileValue(r.json(), "fcmId");
            if (fcm != null) user.addProperty("fcmId", fcm);
            return ok(publicUser(user));
        });
        s.on("GET", "membership/users/current", r -> {
            JsonObject user = st.user(r);
            return user == null ? unauthorized() : ok(publicUser(user));
        });

        // profile update {fullName, userProfiles:[{noTelp}]}
        s.on("PATCH", "membership/users/{id}", r -> {
            JsonObject user = st.user(r);
            if (user == null) return unauthorized();
            if (!r.param("id").equals(Store.str(user, "id"))) return error(403, "You can only update your own profile");
            JsonObject b = r.json();
            String fullName = Store.str(b, "fullName");
            if (fullName != null) {
                if (fullName.isBlank()) return error(422, "Full name is required");
                user.addProperty("fullName", fullName);
            }
            String phone = phoneOf(b);
            if (phone != null) {
                boolean found = false;
                for (JsonElement p : user.getAsJsonArray("profiles")) {
                    if ("noTelp".equals(Store.str(p.getAsJsonObject(), "name"))) {
                        p.getAsJsonObject().addProperty("actualValue", phone);
                        p.getAsJsonObject().addProperty("rawValue", phone);
                        found = true;
                    }
                }
                if (!found) user.getAsJsonArray("profiles").add(profile(1, "noTelp", phone));
            }
            return ok(publicUser(user), "Profile updated");
        });

        // WhatsApp-OTP configuration (AuthConfig.waOtpUrl, through the ticket base URL)
        s.on("GET", "files/utils/otp.json", r -> ok(st.db.get("waOtp")));
    }

    private static JsonObject login(Store st, JsonObject user) {
        JsonObject login = new JsonObject();
        login.addProperty("accessToken", st.issueToken(Store.str(user, "email")));
        login.addProperty("tokenType", "CTL-BEARER");
        login.addProperty("expiresIn", 86400L);
        login.addProperty("boolean", true);
        return login;
    }

    /** The user as the app reads it (UserDomainDao: id, email, fullName, profiles, roles), without the password. */
    static JsonObject publicUser(JsonObject user) {
        JsonObject u = user.deepCopy();
        u.remove("password");
        return u;
    }

    private static JsonObject profile(int id, String name, String value) {
        JsonObject p = new JsonObject();
        p.addProperty("id", id);
        p.addProperty("name", name);
        p.addProperty("actualValue", value);
        p.addProperty("rawValue", value);
        return p;
    }

    private static JsonArray roles() {
        JsonArray roles = new JsonArray();
        JsonObject role = new JsonObject();
        role.addProperty("id", 3);
        role.addProperty("name", "citizen");
        roles.add(role);
        return roles;
    }

    private static String phoneOf(JsonObject body) {
        return profileValue(body, "noTelp");
    }

    private static String profileValue(JsonObject body, String key) {
        JsonArray ps = body.has("userProfiles") && body.get("userProfiles").isJsonArray() ? body.getAsJsonArray("userProfiles") : null;
        if (ps == null) return null;
        for (JsonElement p : ps) {
            String v = Store.str(p.getAsJsonObject(), key);
            if (v != null) return v;
        }
        return null;
    }
}
