/*
 * Measures the device's total CPU usage and this process's share as integer percentages, plus the
 * current clock of one randomly chosen core. start posts one job to the worker thread that reads
 * the frequency and calls sample. sample reads /proc/<pid>/stat and /proc/stat, and a delayed job
 * reads both again and turns the differences into percentages. The published values are written
 * and read under the object's monitor. The tick lists and raw times are scratch state filled by
 * the sampling methods.
 */
package com.netease.nrtc.stats;

import com.netease.nrtc.base.IoUtil;
import com.netease.nrtc.base.Trace;
import com.netease.nrtc.base.device.DeviceUtils;
import com.netease.nrtc.base.thread.ThreadUtil;
import com.netease.nrtc.utility.WorkerThread;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;

public final class CpuMonitor {
    int appCpuUsage = 0;

    long appCpuTime;
    long lastAppCpuTime;
    /**
     * There is one entry per /proc/stat line starting with "cpu", in file order; only index 0, the
     * aggregate line, enters the usage math.
     */
    ArrayList<Long> idleTimes = new ArrayList();
    ArrayList<Long> totalTimes = new ArrayList();
    ArrayList<Long> lastIdleTimes = new ArrayList();
    ArrayList<Long> lastTotalTimes = new ArrayList();
    int totalCpuUsage = 0;
    int totalUsage;
    int appUsage;
    long cpuFreq = 0;
    Random random = new Random();

    private StringBuilder statBuilder = new StringBuilder();
    private int pid = android.os.Process.myPid();
    private String statPath = "/proc/" + this.pid + "/stat";

    CpuMonitor() {}

    public final synchronized void start()
    {
        ThreadUtil.post(WorkerThread.getInstance().handler, new Runnable() {
            @Override
            public final void run() {
                // The core index runs from 0 to the CPU count minus one, and a non-positive
                // reading keeps the previous frequency.
                long freq = DeviceUtils.readLongFromFile("/sys/devices/system/cpu/cpu" + random.nextInt(DeviceUtils.getCpuCount()) + "/cpufreq/scaling_cur_freq");
                if (freq > 0) {
                    synchronized (CpuMonitor.this) {
                        CpuMonitor.this.cpuFreq = freq;
                    }
                }

                sample();

                if (MonitorClock.ticks % 30 == 0) {
                    // This logs only when MonitorClock.ticks is a multiple of 30. The frequency is
                    // divided by 1e6 and rounded to two decimals, so a reading of 1804800 logs as
                    // 1.8.
                    Trace.info("CPUMonitor", String.format(Locale.US, "cpu monitor stats [total cpu usage: %s,  app cpu usage: %s,  cpu freq: %s GHz]", totalCpuUsage, appCpuUsage, Double.parseDouble(new DecimalFormat("#.##").format(cpuFreq / 1e6))));
                }
            }
        });
    }

    public final synchronized void reset()
    {
        totalCpuUsage = 0;
        appCpuUsage = 0;
        cpuFreq = 0;
    }

    public final synchronized int getTotalCpuUsage()
    {
        return this.totalCpuUsage;
    }

    public final synchronized int getAppCpuUsage()
    {
        return this.appCpuUsage;
    }

    public final synchronized long getCpuFreq() { return this.cpuFreq; }

    public final void readAppCpuTime()
    {
        BufferedReader in = null;

        try {

            in = new BufferedReader(new FileReader(this.statPath));

            this.statBuilder.setLength(0);
            String str = "";
            while ((str = in.readLine()) != null) {
                this.statBuilder.append(str + "\n");
            }
            String stat = this.statBuilder.toString();
            // The text is split on single spaces, so indices 13 to 16 count from the pid field at
            // index 0.
            String[] s = stat.split(" ");
            // utime + stime + cutime + cstime
            this.appCpuTime = (Long.parseLong(s[13]) + Long.parseLong(s[14]) + Long.parseLong(s[15]) + Long.parseLong(s[16]));
        } catch (FileNotFoundException ex) {
            Trace.error("CPUMonitor", "FileNotFoundException: " + ex.getMessage());
        } catch (IOException ex) {
            ex.printStackTrace();
        } finally {
            IoUtil.closeQuietly(in);
        }

        // The device read runs even when the process read failed, so each process snapshot is
        // paired with a device snapshot taken right after it.
        readTotalCpuTimes();
    }

    private void readTotalCpuTimes()
    {
        BufferedReader reader = null;

        try {
            reader = new BufferedReader(new FileReader("/proc/stat"));

            String load;
            // Reading stops at the first line that does not start with "cpu". The lists are
            // appended to here, so callers clear them first.
            while (((load = reader.readLine()) != null) && (load.startsWith("cpu"))) {
                String[] toks = load.split("\\s+");

                this.idleTimes.add(Long.parseLong(toks[4]));
                // The total is fields 1 to 7 (user, nice, system, idle, iowait, irq, softirq), and
                // field 4 is idle.
                this.totalTimes.add(Long.parseLong(toks[1]) + Long.parseLong(toks[2]) + Long.parseLong(toks[3]) + Long.parseLong(toks[4]) + Long.parseLong(toks[6]) + Long.parseLong(toks[5]) + Long.parseLong(toks[7]));
            }
        }
        catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        catch (IOException e) {
            e.printStackTrace();
        } finally {
            IoUtil.closeQuietly(reader);
        }
    }

    public final void sample()
    {
        this.idleTimes.clear();
        this.totalTimes.clear();

        readAppCpuTime();

        // The second reading comes after a delay of 15 on the same worker handler, and only this
        // delayed job computes and publishes usage.
        ThreadUtil.postDelayed(WorkerThread.getInstance().handler, new Runnable() {
            public final void run() {
                try {
                    if ((totalTimes != null) && (totalTimes.size() > 0)) {
                        // The first snapshot moves into the last* fields before the lists are
                        // cleared and refilled, so the deltas below are the second reading minus
                        // the first.
                        lastTotalTimes = ((ArrayList) totalTimes.clone());
                        lastAppCpuTime = appCpuTime;
                        lastIdleTimes = ((ArrayList) idleTimes.clone());

                        totalTimes.clear();
                        idleTimes.clear();

                        readAppCpuTime();
                        // For example, a process delta of 5, a total delta of 200 and an idle
                        // delta of 150 give appUsage 2 (2.5 truncated) and totalUsage 25.
                        appUsage = ((int) (100.0F * (appCpuTime - lastAppCpuTime) / ((float)(totalTimes.get(0) - lastTotalTimes.get(0)))));
                        totalUsage = ((int) (100.0F * (totalTimes.get(0) - lastTotalTimes.get(0) - (idleTimes.get(0) - lastIdleTimes.get(0))) / ((float)(totalTimes.get(0) - lastTotalTimes.get(0)))));
                    } else {
                        appUsage = 0;
                        totalUsage = 0;
                    }
                    synchronized (CpuMonitor.this) {
                        // Negative results, or results of 100 or more, are dropped and the
                        // previous values stay published; the zeros from the else branch always
                        // pass.
                        if ((appUsage >= 0) && (appUsage < 100) && (totalUsage >= 0) && (totalUsage < 100)) {
                            totalCpuUsage = totalUsage;
                            appCpuUsage = appUsage;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
                , 15L);
    }
}
