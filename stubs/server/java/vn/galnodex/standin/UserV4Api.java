// The project's stand-in for the app's servers, which can't be had here: the istudio user API that
// vn.galnodex.istudio.util.ServiceManager and ServiceUtilTT call (v4/user/check-login, login, confirm-otp,
// register, forgot-password, change-password, delete, auto-login, name, update-profile; v4/province), over the accounts of
// /standin/userv4.json, kept in memory until the server stops. One-time codes are real: the code issued for a
// phone is the one confirm-otp accepts, until it expires or is replaced by a newer one; a confirmed code lets
// that phone register (or reset its password) for a while. Shapes follow the v4user fragments and ItemUser.
package vn.galnodex.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

final class UserV4Api {
    private static final String REGISTER = "register";
    private static final String FORGOT = "forgot";
    private static final int MAX_WRONG_CODES = 5;

    private static final class User {
        int id;
        String phone, password, fullname, email, province, referCode, status, gender = "", birthday = "", role = "user";
        int chip, amount, avatarVersion;
        JsonObject store;
    }

    /** A code issued for a phone, for one purpose; verifiedUntil is set once it is confirmed. */
    private static final class Otp {
        String code, purpose;
        long expiresAt, verifiedUntil;
        int wrong;
    }

    private final StandInServer server;
    private final long otpMillis;
    private final long verifiedMillis;
    private final JsonArray provinces;
    private final String lockedMessage;
    private final List<User> users = new ArrayList<>();
    private final Map<String, User> tokens = new HashMap<>();
    private final Map<String, Otp> otps = new HashMap<>();
    private final Map<String, String> lastIssued = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int nextId;

    UserV4Api(StandInServer server, JsonObject file) {
        this.server = server;
        otpMillis = file.get("otp_seconds").getAsLong() * 1000;
        verifiedMillis = file.get("verified_seconds").getAsLong() * 1000;
        provinces = file.getAsJsonArray("provinces");
        lockedMessage = file.getAsJsonObject("messages").get("locked").getAsString();
        for (JsonElement e : file.getAsJsonArray("users")) {
            JsonObject o = e.getAsJsonObject();
            User u = new User();
            u.id = o.get("id").getAsInt();
            u.phone = text(o, "phone");
            u.password = text(o, "password");
            u.fullname = text(o, "fullname");
            u.email = text(o, "email");
            u.province = text(o, "province");
            u.referCode = text(o, "refer_code");
            u.gender = text(o, "gender");
            u.birthday = text(o, "birthday");
            u.status = o.has("user_status") ? text(o, "user_status") : "active";
            if (o.has("role")) u.role = text(o, "role");
            if (o.has("store")) u.store = o.getAsJsonObject("store");
            u.chip = o.get("chip").getAsInt();
            u.amount = o.get("amount").getAsInt();
            users.add(u);
            nextId = Math.max(nextId, u.id + 1);
        }
    }

    private static String text(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    void register() {
        route("v4/user/check-login", this::checkLogin);
        route("v4/user/confirm-otp", this::confirmOtp);
        route("v4/user/register", this::signUp);
        route("v4/user/login", this::login);
        route("v4/user/forgot-password", this::forgotPassword);
        route("v4/user/change-password", this::changePassword);
        route("v4/user/delete", this::delete);
        route("v4/user/auto-login", this::autoLogin);
        route("v4/user/name", this::name);
        route("v4/user/update-profile", this::updateProfile);
        route("v4/province", r -> Reply.ok(provinces));
    }

    /** Handlers and the test knob share this object's lock (requests come on the server's thread). */
    private void route(String path, StandInServer.Route handler) {
        server.route(path, r -> {
            synchronized (this) {
                return handler.handle(r);
            }
        });
    }

    /** For the other user APIs (ProfileApi): a signed-in user, by the session's access_token. */
    /** profile: the user as the login answers it (fullname, email, avatar, role, store, ...). */
    record Account(int id, String phone, long referred, JsonObject profile) {
    }

    /** The user the access_token names, with how many users they referred; null when it names none. */
    synchronized Account account(String token) {
        User user = tokens.get(token);
        if (user == null) return null;
        long referred = users.stream().filter(u -> !user.phone.isEmpty() && user.phone.equals(u.referCode)).count();
        return new Account(user.id, user.phone, referred, json(user, token));
    }

    /** Test knob: the code last issued for the phone (null when none was). */
    synchronized String lastOtp(String phone) {
        return lastIssued.get(phone);
    }

    // ---- one-time codes

    /** A new four-digit code for the phone, unlike the one it replaces (if still held); {check_type, expire_time (s)}. */
    private Reply issueOtp(String phone, String purpose, String checkType) {
        Otp old = otps.get(phone);
        Otp otp = new Otp();
        do {
            otp.code = String.format("%04d", random.nextInt(10_000));
        } while (old != null && otp.code.equals(old.code));
        otp.purpose = purpose;
        otp.expiresAt = System.currentTimeMillis() + otpMillis;
        otps.put(phone, otp);
        lastIssued.put(phone, otp.code);
        JsonObject result = new JsonObject();
        result.addProperty("check_type", checkType);
        result.addProperty("expire_time", otpMillis / 1000);
        return Reply.ok("Mã OTP đã được gửi tới số " + phone, result);
    }

    /** The phone's confirmed code for the purpose, while its confirmation holds; else null. */
    private Otp verified(String phone, String purpose) {
        Otp otp = otps.get(phone);
        if (otp == null || !purpose.equals(otp.purpose) || otp.verifiedUntil < System.currentTimeMillis()) return null;
        return otp;
    }

    // ---- handlers

    /**
     * How a phone signs in: "1" it has a password (msg: the user's name), "2" a code was sent to register,
     * "3" it can't sign in (msg). With is_forget: "4" a code was sent to reset the password, "3" no account.
     */
    private Reply checkLogin(Request r) {
        String phone = r.param("phone");
        if (!validPhone(phone)) return Reply.error(400, "Số điện thoại không đúng định dạng");
        User user = userWhere(u -> phone.equals(u.phone));
        boolean forget = r.param("is_forget").equals("true") || r.param("is_forget").equals("1");
        if (user != null && "locked".equals(user.status)) return checkType("3", lockedMessage);
        if (forget) {
            if (user == null) return checkType("3", "Số điện thoại " + phone + " chưa đăng ký tài khoản");
            return issueOtp(phone, FORGOT, "4");
        }
        if (user != null) return checkType("1", user.fullname);
        return issueOtp(phone, REGISTER, "2");
    }

    private static Reply checkType(String type, String message) {
        JsonObject result = new JsonObject();
        result.addProperty("check_type", type);
        return Reply.ok(message, result);
    }

    /** {phone, code_otp_client}: the code issued for the phone, not expired, confirms it. */
    private Reply confirmOtp(Request r) {
        String phone = r.param("phone");
        String code = r.param("code_otp_client");
        Otp otp = otps.get(phone);
        if (otp == null || otp.code == null) return Reply.error(400, "Chưa có mã OTP cho số này. Vui lòng gửi lại mã");
        if (otp.expiresAt < System.currentTimeMillis()) {
            otp.code = null;
            return Reply.error(400, "Mã OTP đã hết hạn. Vui lòng gửi lại mã");
        }
        if (!otp.code.equals(code)) {
            if (++otp.wrong >= MAX_WRONG_CODES) {
                otp.code = null;
                return Reply.error(400, "Bạn đã nhập sai mã quá " + MAX_WRONG_CODES + " lần. Vui lòng gửi lại mã");
            }
            return Reply.error(400, "Mã OTP không đúng");
        }
        otp.code = null;
        otp.verifiedUntil = System.currentTimeMillis() + verifiedMillis;
        JsonObject result = new JsonObject();
        result.addProperty("phone", phone);
        return Reply.ok("Xác thực thành công", result);
    }

    /** A new account for a phone whose register code was confirmed; refer_code is another user's phone. */
    private Reply signUp(Request r) {
        String phone = r.param("phone");
        if (verified(phone, REGISTER) == null) return Reply.error(403, "Số điện thoại chưa được xác thực OTP");
        if (userWhere(u -> phone.equals(u.phone)) != null) return Reply.error(409, "Số điện thoại đã được đăng ký");
        String password = r.param("password");
        Reply refused = checkPassword(password, r.param("confirmed"));
        if (refused != null) return refused;
        String name = r.param("name");
        if (name.isEmpty()) return Reply.error(400, "Vui lòng nhập họ tên");
        String province = r.param("province");
        if (!province.isEmpty() && province(province) == null) return Reply.error(400, "Tỉnh/thành phố không hợp lệ");
        String referCode = r.param("refer_code");
        if (!referCode.isEmpty() && userWhere(u -> referCode.equals(u.phone)) == null) {
            return Reply.error(400, "Mã giới thiệu không tồn tại");
        }
        String email = r.param("email");
        if (!email.isEmpty() && userWhere(u -> email.equalsIgnoreCase(u.email)) != null) {
            return Reply.error(409, "Email đã được sử dụng");
        }
        User user = new User();
        user.id = nextId++;
        user.phone = phone;
        user.password = password;
        user.fullname = name;
        user.email = email;
        user.province = province;
        user.referCode = referCode;
        user.status = "active";
        users.add(user);
        otps.remove(phone);
        return signedIn("Đăng ký thành công", user);
    }

    /**
     * {phone, password}: signs the phone in. With email and is_have_account: the old account of that email
     * and password is joined to the phone, whose register code was confirmed, and signed in.
     */
    private Reply login(Request r) {
        String phone = r.param("phone");
        String password = r.param("password");
        if (r.param("is_have_account").equals("1")) {
            String email = r.param("email");
            if (verified(phone, REGISTER) == null) return Reply.error(403, "Số điện thoại chưa được xác thực OTP");
            User user = userWhere(u -> !email.isEmpty() && email.equalsIgnoreCase(u.email));
            if (user == null || !password.equals(user.password)) return Reply.error(400, "Email hoặc mật khẩu không đúng");
            if (!user.phone.isEmpty() && !user.phone.equals(phone)) {
                return Reply.error(409, "Tài khoản email này đã gắn với số điện thoại khác");
            }
            user.phone = phone;
            otps.remove(phone);
            return signedIn("Đồng bộ tài khoản thành công", user);
        }
        User user = userWhere(u -> !phone.isEmpty() && phone.equals(u.phone));
        if (user == null) return Reply.error(404, "Tài khoản không tồn tại");
        if ("locked".equals(user.status)) return Reply.error(403, lockedMessage);
        if (!password.equals(user.password)) return Reply.error(400, "Mật khẩu không đúng");
        return signedIn("Đăng nhập thành công", user);
    }

    /** {phone, password, confirmed}: a new password for a phone whose reset code was confirmed. */
    private Reply forgotPassword(Request r) {
        String phone = r.param("phone");
        if (verified(phone, FORGOT) == null) return Reply.error(403, "Số điện thoại chưa được xác thực OTP");
        User user = userWhere(u -> phone.equals(u.phone));
        if (user == null) return Reply.error(404, "Tài khoản không tồn tại");
        Reply refused = checkPassword(r.param("password"), r.param("confirmed"));
        if (refused != null) return refused;
        user.password = r.param("password");
        tokens.values().removeIf(u -> u == user);
        otps.remove(phone);
        return Reply.ok("Đặt lại mật khẩu thành công. Vui lòng đăng nhập lại", null);
    }

    /** {old_password, new_password} of the signed-in user (access_token). */
    private Reply changePassword(Request r) {
        User user = tokens.get(r.param("access_token"));
        if (user == null) return Reply.error(401, "Phiên đăng nhập đã hết hạn. Vui lòng đăng nhập lại");
        if (!r.param("old_password").equals(user.password)) return Reply.error(400, "Mật khẩu cũ không đúng");
        String password = r.param("new_password");
        Reply refused = checkPassword(password, password);
        if (refused != null) return refused;
        if (password.equals(user.password)) return Reply.error(400, "Mật khẩu mới phải khác mật khẩu cũ");
        user.password = password;
        return Reply.ok("Đổi mật khẩu thành công", json(user, r.param("access_token")));
    }

    /** {password} of the signed-in user (access_token): the account and its sessions are removed. */
    private Reply delete(Request r) {
        User user = tokens.get(r.param("access_token"));
        if (user == null) return Reply.error(401, "Phiên đăng nhập đã hết hạn. Vui lòng đăng nhập lại");
        if (!r.param("password").equals(user.password)) return Reply.error(400, "Mật khẩu không đúng");
        users.remove(user);
        tokens.values().removeIf(u -> u == user);
        return Reply.ok("Tài khoản của bạn đã được xóa", null);
    }

    private Reply autoLogin(Request r) {
        String token = r.param("access_token");
        User user = tokens.get(token);
        if (user == null) return Reply.error(401, "Phiên đăng nhập đã hết hạn. Vui lòng đăng nhập lại");
        return Reply.ok(json(user, token));
    }

    /**
     * The signed-in user's profile form: full_name (4-20 characters), gender (Nam, Nữ or Khác), birthday
     * (dd/MM/yyyy, a past day), province (an id; absent keeps it), fb_link, and the picture in the avatar file
     * part (a new avatar address). Answers the user with full_name, as the profile screen reads it.
     */
    private Reply updateProfile(Request r) {
        String token = r.param("access_token");
        User user = tokens.get(token);
        if (user == null) return Reply.error(401, "Phiên đăng nhập đã hết hạn. Vui lòng đăng nhập lại");
        String name = r.param("full_name");
        if (name.length() < 4 || name.length() > 20) return Reply.error(400, "Họ tên phải có từ 4 đến 20 ký tự");
        String gender = r.param("gender");
        if (!List.of("Nam", "Nữ", "Khác").contains(gender)) return Reply.error(400, "Giới tính không hợp lệ");
        String birthday = r.param("birthday");
        try {
            java.time.LocalDate day = java.time.LocalDate.parse(birthday, java.time.format.DateTimeFormatter.ofPattern("dd/MM/yyyy"));
            if (!day.isBefore(java.time.LocalDate.now())) return Reply.error(400, "Ngày sinh không hợp lệ");
        } catch (java.time.format.DateTimeParseException e) {
            return Reply.error(400, "Ngày sinh không hợp lệ");
        }
        String province = r.param("province");
        if (!province.isEmpty() && province(province) == null) return Reply.error(400, "Tỉnh/thành phố không hợp lệ");
        List<Request.Upload> avatar = r.files("avatar");
        if (!avatar.isEmpty() && avatar.get(0).data().length == 0) return Reply.error(400, "Ảnh đại diện không hợp lệ");
        user.fullname = name;
        user.gender = gender;
        user.birthday = birthday;
        if (!province.isEmpty()) user.province = province;
        if (!avatar.isEmpty()) user.avatarVersion++;
        JsonObject result = json(user, token);
        result.addProperty("full_name", user.fullname);
        return Reply.ok("Cập nhật thông tin thành công", result);
    }

    /** {phone}: the name of the user with that phone, for an invite code. */
    private Reply name(Request r) {
        String phone = r.param("phone");
        User user = userWhere(u -> !phone.isEmpty() && phone.equals(u.phone));
        if (user == null) return Reply.error(404, "Mã giới thiệu không tồn tại");
        JsonObject result = new JsonObject();
        result.addProperty("name", user.fullname);
        return Reply.ok(result);
    }

    // ---- helpers

    private static boolean validPhone(String phone) {
        return phone.matches("0\\d{9,10}");
    }

    /** The app's rule: at least 6 characters, no space; and the confirmation matches. */
    private static Reply checkPassword(String password, String confirmed) {
        if (password.length() < 6 || password.contains(" ")) {
            return Reply.error(400, "Mật khẩu phải có ít nhất 6 ký tự và không chứa khoảng trắng");
        }
        if (!password.equals(confirmed)) return Reply.error(400, "Mật khẩu nhập lại không khớp");
        return null;
    }

    private JsonObject province(String id) {
        for (JsonElement e : provinces) {
            if (id.equals(text(e.getAsJsonObject(), "id"))) return e.getAsJsonObject();
        }
        return null;
    }

    private User userWhere(Predicate<User> test) {
        return users.stream().filter(test).findFirst().orElse(null);
    }

    private Reply signedIn(String message, User user) {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        String token = HexFormat.of().formatHex(bytes);
        tokens.put(token, user);
        return Reply.ok(message, json(user, token));
    }

    /** The user as ItemUser reads it; share_* name the user who referred them and how many they referred. */
    private JsonObject json(User user, String token) {
        JsonObject o = new JsonObject();
        o.addProperty("id", user.id);
        o.addProperty("fullname", user.fullname);
        o.addProperty("phone", user.phone);
        o.addProperty("email", user.email);
        o.addProperty("avatar", server.baseUrl() + "img/avatars/v4-" + user.id + (user.avatarVersion > 0 ? "-" + user.avatarVersion : "") + ".png");
        o.addProperty("access_token", token);
        o.addProperty("chip", user.chip);
        o.addProperty("amount", user.amount);
        o.addProperty("role", user.role);
        o.addProperty("user_status", user.status);
        JsonObject province = user.province.isEmpty() ? null : province(user.province);
        if (province != null) o.addProperty("address", text(province, "name"));
        if (!user.gender.isEmpty()) o.addProperty("gender", user.gender);
        if (!user.birthday.isEmpty()) o.addProperty("birthday", user.birthday);
        User referrer = user.referCode.isEmpty() ? null : userWhere(u -> user.referCode.equals(u.phone));
        if (referrer != null) {
            o.addProperty("share_id", referrer.phone);
            o.addProperty("share_name", referrer.fullname);
        }
        long referred = users.stream().filter(u -> !user.phone.isEmpty() && user.phone.equals(u.referCode)).count();
        o.addProperty("share_count", String.valueOf(referred));
        o.addProperty("commentable", true);
        if (user.store != null) o.add("store", user.store);
        return o;
    }
}
