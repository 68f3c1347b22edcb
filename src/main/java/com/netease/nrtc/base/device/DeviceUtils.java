package com.netease.nrtc.base.device;

import com.netease.nrtc.base.IoUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.regex.Pattern;

public final class DeviceUtils {
    private DeviceUtils() {
    }

    /** The first line of the file as a number, or -1 if it can't be read. */
    public static long readLongFromFile(String path) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(path));
            String line = reader.readLine();
            return line == null ? -1 : Long.parseLong(line.trim());
        } catch (IOException | NumberFormatException e) {
            return -1;
        } finally {
            IoUtil.closeQuietly(reader);
        }
    }

    /** The number of cpuN entries under /sys/devices/system/cpu, at least 1. */
    public static int getCpuCount() {
        final Pattern cpu = Pattern.compile("cpu[0-9]+");
        File[] files = new File("/sys/devices/system/cpu/").listFiles((dir, name) -> cpu.matcher(name).matches());
        return files == null || files.length == 0 ? Math.max(1, Runtime.getRuntime().availableProcessors()) : files.length;
    }
}
