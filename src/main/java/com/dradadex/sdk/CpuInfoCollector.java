/*
 * Gathers CPU data in two ways. collect reads the first block of /proc/cpuinfo through a cat
 * process and adds the processor count. collectTracking samples each core's current frequency from
 * sysfs and runs top once. The top header is parsed into memory, swap and task totals, and up to
 * ten process rows become objects. Each reader catches its own failures and returns an empty or
 * zeroed result, and started processes are destroyed in finally blocks.
 */
package com.dradadex.sdk;

import android.content.Context;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CpuInfoCollector extends InfoProvider {
    public CpuInfoCollector(final Context context) {
        super(Dradadex.Type.CPU, context);
    }

    @Override
    public JSONObject collectTracking() throws JSONException {
        final JSONObject json = new JSONObject();
        json.put("frequencies", readCpuFrequencies());
        json.put("cpuUsage", getCpuUsage());
        return json;
    }

    @Override
    public JSONObject collect() throws JSONException {
        final JSONArray cpuDetailsList = readCpuInfo();
        // readCpuInfo stops at the first blank line, so the array holds at most one object. If
        // reading failed, the array is empty and getJSONObject(0) throws JSONException to the
        // caller.
        final JSONObject coreInfo = cpuDetailsList.getJSONObject(0);
        // coresCount is the number of available processors.
        coreInfo.put("coresCount", getCoreCount());
        final JSONObject json = new JSONObject();
        final JSONArray array = new JSONArray();
        array.put(coreInfo);
        json.put("cpuInfo", array);
        return json;
    }

    public final JSONArray readCpuInfo() {
        JSONArray cores = new JSONArray();
        Process process = null;
        Scanner sc = null;
        try {
            // cat runs as a child process, and its standard output is scanned line by line.
            String[] DATA = {"/system/bin/cat", "/proc/cpuinfo"};
            ProcessBuilder processBuilder = new ProcessBuilder(DATA);
            process = processBuilder.start();
            InputStream inputStream = process.getInputStream();
            sc = new Scanner(inputStream);
            JSONObject core = new JSONObject();
            while (sc.hasNextLine()) {
                String line = sc.nextLine();
                // /proc/cpuinfo separates processor blocks with blank lines. The first blank line
                // ends the first block, which is stored, and the loop stops. If the output ends
                // without a blank line, the partly filled object is never added and the result
                // stays empty.
                if (line.isEmpty()) {
                    cores.put(core);
                    break;
                }
                final String DELIMITER = ":";
                String[] data = line.split(DELIMITER);
                // Keys are trimmed and their spaces become underscores, while values keep their
                // leading space: "cpu MHz\t: 1804.8" gives key "cpu_MHz" and value " 1804.8". A
                // line with no colon gets the value "", and text after a second colon is dropped.
                String key = data[0].trim().replace(" ", "_");
                String value=data.length == 1 ? "" : data[1];
                core.put(key, value);
            }
            sc.close();
        } catch (Exception ex) {
        } finally {
            if (sc != null) {
                sc.close();
            }
            if (process != null) {
                process.destroy();
            }
        }
        return cores;
    }

    public static int getCoreCount() {
        return Runtime.getRuntime().availableProcessors();
    }

    public static JSONArray readCpuFrequencies() {
        final JSONArray frequencies = new JSONArray();
        // Produces one entry per processor index, in order. getCoreCount is evaluated again on
        // each pass.
        for (int core = 0; core < getCoreCount(); ++core) {
            try {
                Scanner scanner = new Scanner(new FileInputStream
                        ("/sys/devices/system/cpu/cpu" + core + "/cpufreq/scaling_cur_freq"));
                // scaling_cur_freq holds the current frequency as one integer in kHz. A core whose
                // file cannot be read contributes 0, so its position in the array is still kept.
                int frequency = scanner.nextInt();
                frequencies.put(frequency);
                scanner.close();
            } catch (final Exception exc) {
                frequencies.put(0);
            }
        }
        return frequencies;
    }

    /**
     * Parses top's summary header with three separate patterns, matched case-insensitively. A line
     * that is missing leaves its object empty instead of failing. Values stay strings with any K
     * suffix: "Mem: 1895432K total, 1810784K used, 84648K free, 25032K buffers" gives mem.total
     * "1895432K".
     */
    public final JSONObject parseMemorySummary(final String topOutput) throws JSONException {
        String memRegex = "Mem: *([0-9K]+) *total, *([0-9K]+) *used, *([0-9K]+) *free, *([0-9K]+) *buffers";
        String swapRegex = "Swap: *([0-9K]+) *total, *([0-9K]+) *used, *([0-9K]+) *free, *([0-9K]+) *cached";
        String tasksRegex = "Tasks: *([0-9]+) *total, *([0-9]+) *running, *([0-9]+) *sleeping, *([0-9]+) *stopped, *([0-9]+) *zombie";

        final Pattern mPattern = Pattern.compile(memRegex, Pattern.CASE_INSENSITIVE);
        final Pattern wPattern = Pattern.compile(swapRegex, Pattern.CASE_INSENSITIVE);
        final Pattern tPattern = Pattern.compile(tasksRegex, Pattern.CASE_INSENSITIVE);

        final Matcher mMatcher = mPattern.matcher(topOutput);
        final Matcher wMatcher = wPattern.matcher(topOutput);
        final Matcher tMatcher = tPattern.matcher(topOutput);

        String[] memPairs = {"total", "used", "free", "buffers"};
        String[] swapPairs = {"total", "used", "free", "cached"};
        String[] tasksPairs = {"total", "running", "sleeping", "stopped", "zombie"};

        final JSONObject memJson = new JSONObject();
        if (mMatcher.find()) {
            for (int i = 0; i < memPairs.length; ++i) {
                // The substring over a group's start and end equals that group's text. Group i+1
                // maps to the i-th name in the pair array.
                final String sub = topOutput.substring(
                        mMatcher.start(1 + i), mMatcher.end(1 + i)
                );
                memJson.put(memPairs[i], sub);
            }
        }

        final JSONObject swapJson = new JSONObject();

        if (wMatcher.find()) {
            for (int i = 0; i < swapPairs.length; ++i) {
                final String sub = topOutput.substring(
                        wMatcher.start(1 + i), wMatcher.end(1 + i)
                );
                swapJson.put(swapPairs[i], sub);
            }
        }

        final JSONObject taskJson = new JSONObject();
        if (tMatcher.find()) {
            for (int i = 0; i < tasksPairs.length; ++i) {
                final String sub = topOutput.substring(
                        tMatcher.start(1 + i), tMatcher.end(1 + i)
                );
                taskJson.put(tasksPairs[i], sub);
            }
        }


        final JSONObject result = new JSONObject();
        result.put("mem", memJson);
        result.put("swap", swapJson);
        result.put("tasks", taskJson);
        return result;
    }

    /**
     * Splits one top process row into twelve named columns. find() may start the match part way
     * into the line, and a row that does not fit returns null. "1234 u0_a123 10 -10 1.2G 98M 54M S
     * 3.3 2.1 0:05.12 surfaceflinger" gives pid "1234", ni "-10", cpu "3.3", time "0:05.12" and
     * cmd "surfaceflinger".
     */
    public final JSONObject parseProcessLine(final String psLine) throws JSONException {
        String[] pairs = {
                "pid", "user",
                "pr", "ni", "virt",
                "res", "shr", "s",
                "cpu", "mem",
                "time", "cmd"};
        Pattern psPattern = Pattern.compile("([0-9]+) +" +

                        "([^ ]+) +" +

                        "([-0-9]+) +([-0-9]+) +" +
                        "(\\S+) +(\\S+) +(\\S+) +(\\S+) +" +

                        "([.0-9]+) +([.0-9]+) +" +

                        "([.:0-9]+) +" +

                        "(.+)",
                Pattern.CASE_INSENSITIVE);

        final Matcher m = psPattern.matcher(psLine);
        final JSONObject json = new JSONObject();
        if (m.find()) {
            for (int i = 0; i < 12; ++i) {
                final String sub = psLine.substring(m.start(1 + i), m.end(1 + i));
                json.put(pairs[i], sub);
            }
            return json;
        }
        return null;
    }

    public final JSONObject getCpuUsage() {
        final JSONObject json = new JSONObject();
        Process p = null;

        try {
            // top is run through sh with -n 1, so it prints a single iteration and exits.
            p = Runtime.getRuntime().exec(new String[]{"sh", "-c", "top -m 1000 -d 1 -n 1"});
            final InputStream in = p.getInputStream();

            final Scanner sc = new Scanner(in);

            final StringBuilder headerBuilder = new StringBuilder();
            // Every line before the column heading, which is spotted by PID, VSS or RSS, is
            // gathered as header text. The heading line itself is not appended, because break
            // skips the loop's update clause where the append happens.
            for (String line; sc.hasNextLine(); headerBuilder.append(line).append('\n')) {
                line = sc.nextLine();
                if (line.contains("PID") || line.contains("VSS") || line.contains("RSS")) {
                    break;
                }
            }

            final JSONArray psList = new JSONArray();
            // At most the next ten lines are read as process rows. Rows that do not parse are
            // dropped, so the list may hold fewer than ten.
            for (int i = 1; i <= 10 && sc.hasNextLine(); ++i) {
                String line = sc.nextLine();
                JSONObject psLine = parseProcessLine(line);

                if (psLine != null) {
                    psList.put(psLine);
                }
            }

            sc.close();

            // If top cannot start, or any step throws, the catch returns an empty object instead
            // of a partial one.
            JSONObject memAndTasks = parseMemorySummary(headerBuilder.toString().trim());
            json.put("header", memAndTasks);
            json.put("processes", psList);
        } catch (Exception ex) {
            return new JSONObject();
        } finally {
            if (p != null) {
                p.destroy();
            }
        }

        return json;
    }
}
