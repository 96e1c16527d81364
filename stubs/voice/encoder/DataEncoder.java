// Stand-in for the vendor sound-wave encoder: turns SSID and password into the hex symbol string the tones carry
// (SSID length byte, SSID bytes, password bytes, UTF-8); written from this app's calls.
package voice.encoder;

import java.nio.charset.Charset;

public class DataEncoder {
    public static String encodeSSIDWiFi(String ssid, String password) {
        Charset utf8 = Charset.forName("UTF-8");
        byte[] s = ssid.getBytes(utf8);
        byte[] p = password.getBytes(utf8);
        StringBuilder symbols = new StringBuilder(String.format("%02x", s.length & 0xff));
        for (byte b : s) {
            symbols.append(String.format("%02x", b & 0xff));
        }
        for (byte b : p) {
            symbols.append(String.format("%02x", b & 0xff));
        }
        return symbols.toString();
    }
}
