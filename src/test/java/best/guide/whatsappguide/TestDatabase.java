package best.guide.whatsappguide;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Points the database stand-in at a file of the test's own; single quotes in the JSON become double quotes. */
final class TestDatabase {
    static void use(String json) throws IOException {
        File file = File.createTempFile("database", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), json.replace('\'', '"').getBytes(StandardCharsets.UTF_8));
        System.setProperty("stub.database", file.getPath());
    }

    /** An initialValues node with every key StandardMethods reads, each of the five flags set to the given value. */
    static String initialValues(boolean enabled, int percent, int freq) {
        String keys = "isEnableSplashAdmobInterstitial isEnableSplashFaceInterstitial isEnablePolicyAdmobInterstitial"
                + " isEnablePolicyFaceInterstitial isEnableInAppFaceInterstitial";
        return "'initialValues': {'" + keys.replace(" ", "': " + enabled + ", '") + "': " + enabled
                + ", 'inAppFaceInterstitialPercent': " + percent + ", 'faceNativeAdFreq': " + freq + "}";
    }
}
