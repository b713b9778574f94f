package com.belnotec.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belnotec.backend.Backend;

import org.json.JSONObject;
import org.junit.Test;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class ZzBackendSmokeTest extends AppTest {

    private static JSONObject post(String url, JSONObject body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
        assertEquals(200, c.getResponseCode());
        return new JSONObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    }

    @Test
    public void answers() throws Exception {
        assertEquals("1.0", post("https://backend.example/getsettingdetail", new JSONObject()).getString("android_provider_app_version_code"));
        assertEquals("402", post("https://api.example/providerslogin", new JSONObject().put("email", "driver@example.com").put("password", "x")).getString("error_code"));
        JSONObject login = post("https://api.example/providerslogin", new JSONObject().put("email", "driver@example.com").put("password", "123456"));
        com.belnotec.driver.parse.ParseContent.getInstance().getContext(org.robolectric.RuntimeEnvironment.getApplication());
        assertTrue(com.belnotec.driver.parse.ParseContent.getInstance().isSuccessWithStoreId(login.toString(), 3));
        assertEquals("451", post("https://rides.example/providerlogout", new JSONObject().put("provider_id", login.getString("provider_id")).put("token", "old")).getString("error_code"));
        assertTrue(post("https://rides.example/providerlogout", new JSONObject().put("provider_id", login.getString("provider_id")).put("token", login.getString("token"))).getBoolean("success"));
        assertTrue(signIn().getSessionToken().length() > 0);
        HttpURLConnection c = (HttpURLConnection) new URL("https://backend.example/country_list").openConnection();
        assertEquals(2, new JSONObject(new String(c.getInputStream().readAllBytes())).getJSONArray("country").length());
        assertEquals(404, ((HttpURLConnection) new URL("https://backend.example/nothing_here").openConnection()).getResponseCode());
        assertEquals("Kuala Lumpur", Backend.data().find("providers", "email", "driver@example.com").getString("city"));
    }
}
