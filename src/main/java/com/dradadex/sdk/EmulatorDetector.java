package com.dradadex.sdk;

import java.io.File;
import java.util.Scanner;

/**
 * Emulator heuristics; a check that cannot read its source reports false.
 */
public abstract class EmulatorDetector {
    public static boolean hasEmulatorFilesystemEntries() {
        String[] paths = {
                "/dev/socket/qemud",
                "/dev/qemu_pipe",
                "/system/lib/libc_malloc_debug_qemu.so",
                "/sys/qemu_trace",
                "/system/bin/qemu-props",
                "/dev/socket/genyd",
                "/dev/socket/baseband_genyd"
        };
        for (String path : paths) {
            if (new File(path).exists()) return true;
        }
        return false;
    }

    /**
     * The goldfish tty driver is the emulator's.
     */
    public static boolean hasEmulatorDrivers() {
        return readFile("/proc/tty/drivers").contains("goldfish");
    }

    /**
     * The emulator's guest address 10.0.2.15, as /proc/net/tcp writes it.
     */
    public static boolean hasEmulatorNetworkConf() {
        return readFile("/proc/net/tcp").contains("0F02000A");
    }

    public static String readFile(String path) {
        try (Scanner scanner = new Scanner(new File(path))) {
            return scanner.useDelimiter("\\A").hasNext() ? scanner.next() : "";
        } catch (Exception e) {
            return "";
        }
    }
}
