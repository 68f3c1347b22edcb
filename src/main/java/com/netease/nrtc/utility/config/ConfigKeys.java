/*
 * Declares the known config keys, each tagged with a ConfigEntry giving its value type, an element
 * type for collections, and an optional list of allowed values. A static initializer reflects over
 * these fields once to build a name-to-entry table. defaultConverter uses that table to coerce a
 * raw value into the declared type. It returns null when the name is unknown, the value can't be
 * cast, or the result is not in the allowed list. ConfigManager hands defaultConverter to the
 * DefaultStore it shares across its file-based sources.
 */
package com.netease.nrtc.utility.config;

import com.netease.nrtc.utility.config.core.Casts;
import com.netease.nrtc.utility.config.core.ConfigEntry;
import com.netease.nrtc.utility.config.core.ListConverters;
import com.netease.nrtc.utility.config.core.ScalarConverters;
import com.netease.nrtc.utility.fieldtype.FieldType;
import com.netease.nrtc.utility.json.ValueVerifier;

import java.lang.reflect.Field;
import java.util.HashMap;

public abstract class ConfigKeys {

    /**
     * For number and string types, defaultConverter compares the converted value with this list,
     * so a codec name not listed converts to null.
     */
    @ConfigEntry(allowed = {"g711", "ilbc", "opus"})
    public static final ConfigKey audioCodecKey =
            new ConfigKey("audio.codec");
    @ConfigEntry(allowed = {"hw_h264", "i420", "openh264"})
    public static final ConfigKey videoEncoderKey =
            new ConfigKey("video.encoder");
    @ConfigEntry(allowed = {"ffmpeg", "hw_h264", "i420", "openh264"})
    public static final ConfigKey videoDecoderKey =
            new ConfigKey("video.decoder");
    @ConfigEntry
    public static final ConfigKey turnServerKey =
            new ConfigKey("net.server.turn");

    @ConfigEntry
    public static final ConfigKey hwEncoderNameKey =
            new ConfigKey("video.hw_encoder.name");
    @ConfigEntry(type = FieldType.INT)
    public static final ConfigKey hwEncoderColorKey =
            new ConfigKey("video.hw_encoder.color");
    @ConfigEntry
    public static final ConfigKey hwDecoderNameKey =
            new ConfigKey("video.hw_decoder.name");
    @ConfigEntry(type = FieldType.INT)
    public static final ConfigKey hwDecoderColorKey =
            new ConfigKey("video.hw_decoder.color");
    @ConfigEntry(type = FieldType.BOOL)
    public static final ConfigKey hwDecoderTextureKey =
            new ConfigKey("video.hw_decoder.texture");

    @ConfigEntry(type = FieldType.BOOL)
    public static final ConfigKey lowLatencyBlacklistKey =
            new ConfigKey("audio.low_latency.blacklist");
    /**
     * MA skips the allowed check and goes through ListConverters with the STRING element type, so
     * this key converts to a list rather than a single value.
     */
    @ConfigEntry(type = FieldType.MA, elementType = FieldType.STRING)
    public static final ConfigKey decoderMimeBlacklistKey =
            new ConfigKey("audio.decoder.mime.blacklist");
    @ConfigEntry(type = FieldType.BOOL)
    public static final ConfigKey hwAgcBlacklistKey =
            new ConfigKey("audio.hw_agc.blacklist");
    @ConfigEntry(type = FieldType.BOOL)
    public static final ConfigKey hwAecBlacklistKey =
            new ConfigKey("audio.hw_aec.blacklist");
    @ConfigEntry(type = FieldType.BOOL)
    public static final ConfigKey hwNsBlacklistKey =
            new ConfigKey("audio.hw_ns.blacklist");
    @ConfigEntry(type = FieldType.BOOL)
    public static final ConfigKey openslesBlacklistKey =
            new ConfigKey("audio.opensles.blacklist");

    @ConfigEntry(type = FieldType.BOOL)
    public static final ConfigKey hwEncoderH264BlacklistKey =
            new ConfigKey("video.hw_encoder.h264.blacklist");
    @ConfigEntry(type = FieldType.BOOL)
    public static final ConfigKey hwDecoderH264BlacklistKey =
            new ConfigKey("video.hw_decoder.h264.blacklist");
    @ConfigEntry(type = FieldType.INT)
    public static final ConfigKey recorderSourceKey =
            new ConfigKey("audio.recorder.source");
    @ConfigEntry(type = FieldType.INT)
    public static final ConfigKey audioModeKey =
            new ConfigKey("audio.mode");

    /**
     * Filled once by the static block below. Fields without a ConfigEntry annotation never get an
     * entry, so defaultConverter rejects their names.
     */
    static final HashMap<String, ConfigEntry> keysByName = new HashMap<>();

    static {
        // getDeclaredFields also returns keysByName and defaultConverter; the type check below
        // skips them.
        for (Field field : ConfigKeys.class.getDeclaredFields()) {
            if (field.getType() != ConfigKey.class) {
                continue;
            }

            ConfigEntry entry = field.getAnnotation(ConfigEntry.class);
            if (entry == null) {
                continue;
            }

            try {
                // Passing null reads the static value. The key fields are already set at this
                // point because static initializers run in textual order.
                ConfigKey key = (ConfigKey) field.get(null);
                keysByName.put(key.name, entry);
            } catch (IllegalAccessException exc) {
                exc.printStackTrace();
            }
        }
    }

    /**
     * Returns the coerced value for a declared key name, or null under the same rules as
     * defaultConverter.
     */
    public static Object convert(String name, Object value) {
        return defaultConverter.verify(name, value);
    }

    public static final ValueVerifier defaultConverter = new ValueVerifier() {
        @Override
        public final Object verify(String name, Object value) {
            // Unknown names yield null instead of passing the value through, so only keys declared
            // above can carry config.
            if (!keysByName.containsKey(name)) {
                return null;
            }

            ConfigEntry entry = keysByName.get(name);
            if (value == null || entry == null) {
                return null;
            }

            FieldType type = entry.type();
            FieldType elemType = entry.elementType();
            String[] allowed = entry.allowed();
            if (value == null) {
                return null;
            }

            // For INT, LONG, DOUBLE and STRING, the coerced value is returned directly when
            // allowed is empty, and otherwise only when it matches an entry. A value Casts can't
            // convert breaks out to the final null.
            switch (type) {
                case INT:
                    Integer ival = Casts.toInteger(value);
                    if (ival == null) {
                        break;
                    }
                    if (allowed.length == 0) {
                        return ival;
                    }

                    for (String e : allowed) {
                        // Each allowed entry is parsed as an int. For example, with allowed
                        // {"1","3"}, a value converting to 3 matches parseInt("3") and 3 is
                        // returned, while 2 gives null.
                        if (Integer.parseInt(e) == ival) {
                            return ival;
                        }
                    }

                    return null;
                case LONG:
                    Long lval = Casts.toLong(value);
                    if (lval == null) {
                        break;
                    }
                    if (allowed.length == 0) {
                        return lval;
                    }

                    for (String e : allowed) {
                        if (Long.parseLong(e) == lval) {
                            return lval;
                        }
                    }

                    return null;
                case DOUBLE:
                    Double dval = Casts.toDouble(value);
                    if (dval == null) {
                        break;
                    }
                    if (allowed.length == 0) {
                        return dval;
                    }

                    for (String e : allowed) {
                        // Doubles match by exact equality after parsing, so an allowed entry only
                        // matches a value that converts to the identical double.
                        if (Double.parseDouble(e) == dval) {
                            return dval;
                        }
                    }

                    return null;
                case BOOL:
                    // BOOL ignores the allowed list entirely.
                    return Casts.toBoolean(value);
                case STRING:
                    String sval = Casts.toStr(value);
                    if (sval == null) {
                        break;
                    }
                    if (allowed.length == 0) {
                        return sval;
                    }

                    for (String e : allowed) {
                        if (e.equals(sval)) {
                            return sval;
                        }
                    }

                    return null;
                // IMA and MA delegate to the core converters using the element type's type field
                // and also ignore allowed.
                case IMA:
                    return ScalarConverters.convert(elemType.type, value);
                case MA:
                    return ListConverters.convert(elemType.type, value);
            }

            // Reached after a failed cast or for a type with no case above.
            return null;
        }
    };
}
