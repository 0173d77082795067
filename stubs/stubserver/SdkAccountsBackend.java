// Stand-in for the SDK admin server's account side beyond sign-in (see SdkBackend): sign-in codes
// sent by SMS (no SMS gateway here: the code a phone was sent is kept, and a test reads it from
// lastSmsCode, as the phone's owner would).
package stubserver;

import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SdkAccountsBackend {
    private final SecureRandom random = new SecureRandom();

    /** The code each phone ("area code-phone") was last sent and has not used yet. */
    public final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    /** The last code sent (what the phone's owner reads on the phone). */
    public volatile String lastSmsCode;

    SdkAccountsBackend(StubServer server) {
        SdkBackend sdk = server.sdk;
        sdk.add(server.routes, "user/sms/send", false, (call, user) -> {
            String phone = call.params.getOrDefault("phone", "");
            if (!phone.matches("[0-9]{5,15}")) return SdkBackend.answer(SdkBackend.MESSAGE, "Invalid phone number", null);
            String code = String.format("%06d", random.nextInt(1_000_000));
            smsCodes.put(call.params.getOrDefault("area_code", "") + "-" + phone, code);
            lastSmsCode = code;
            return SdkBackend.answer(SdkBackend.SUCCESS, "ok", null);
        });
        sdk.add(server.routes, "user/sms/login", false, (call, user) -> {
            String phone = call.params.getOrDefault("phone", "");
            String key = call.params.getOrDefault("area_code", "") + "-" + phone;
            String sent = smsCodes.get(key);
            if (sent == null || !sent.equals(call.params.get("code"))) {
                return SdkBackend.answer(SdkBackend.MESSAGE, "Wrong verification code", null);
            }
            smsCodes.remove(key);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("token", sdk.signIn("phone", phone));
            return SdkBackend.answer(SdkBackend.SUCCESS, "ok", data);
        });
    }
}
