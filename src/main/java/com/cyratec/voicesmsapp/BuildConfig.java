package com.cyratec.voicesmsapp;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    // Field from build type: release
    public static final String BUILD_TYPE = "release";
    public static final String APPLICATION_ID = "com.majestic.voice.sms.voice.text.message.speak.typing.write.message";
    public static final int VERSION_CODE = 27;
    public static final String VERSION_NAME = "1.0.27";
}
