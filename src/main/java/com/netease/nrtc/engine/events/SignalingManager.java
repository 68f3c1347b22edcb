/*
 * Runs a small acknowledged signalling protocol between peers. The synchronized public calls only
 * queue work on one daemon executor thread, so packet numbering, transmission, received-state
 * updates and timeout handling run in order there. send queues a SendRunnable. transmit passes
 * JSON to the listener and, for commands with a timeout, keeps a TimeoutTask by serial until all
 * targets ACK or retries run out. onReceive queues a ReceiveRunnable. start must come first; until
 * then send and onReceive return -1.
 */
package com.netease.nrtc.engine.events;

import com.netease.nrtc.base.Trace;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import org.json.JSONException;
import org.json.JSONObject;

public final class SignalingManager {
    private boolean started = false;
    /**
     * Only SendRunnable advances this, and shutdown does not reset it, so serials keep rising
     * across restarts.
     */
    long serial = 0;
    /**
     * Packets still awaiting ACKs. An entry leaves when every target has answered, when its
     * timeout fires (transmit adds it back on a retry), or on shutdown.
     */
    ConcurrentHashMap<Long, TimeoutTask> pendingTasks; // key -> serial
    Map<Long, PeerState> peerStates; // key -> userID
    Listener listener;
    final Executor executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "rtc-signalling-thread");
            t.setDaemon(true);
            return t;
        }
    });
    /**
     * Created by the task that start queues, so it exists before any send or receive queued later
     * runs.
     */
    Timer timer;

    public SignalingManager(Listener listener) {
        this.pendingTasks = new ConcurrentHashMap<>();
        this.peerStates = new HashMap<>();
        this.listener = listener;
    }

    /**
     * Writes c as the command tag and v as an object holding the serial plus the command's fields.
     * Example: SYNC_AUDIO_MUTE with serial 4 and mute true gives c 2 and v with serial 4 and mute
     * true. SYNC_ALL_STATUS writes only non-null fields, and ACK and key-frame packets never read
     * state. Returns null on a JSON error.
     */
    private static String toJson(Packet packet) {
        String ret = null;
        try {
            JSONObject root = new JSONObject();
            root.put("c", packet.command);
            JSONObject v = new JSONObject();
            v.put("serial", packet.serial);
            if (packet.command == Command.SYNC_AUDIO_MUTE.mTag) {
                v.put("mute", packet.state.mute);
            }
            if (packet.command == Command.SYNC_VIDEO_CAMERA.mTag) {
                v.put("camera", packet.state.camera);
            }
            if (packet.command == Command.SYNC_MODE.mTag) {
                v.put("mode", packet.state.mode);
            }
            if (packet.command == Command.SYNC_ALL_STATUS.mTag) {
                if (packet.state.mute != null) {
                    v.put("mute", packet.state.mute);
                }
                if (packet.state.camera != null) {
                    v.put("camera", packet.state.camera);
                }
                if (packet.state.mode != null) {
                    v.put("mode", packet.state.mode);
                }
                if (packet.state.record != null) {
                    v.put("record", packet.state.record);
                }
            }
            root.put("v", v);
            ret = root.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Never returns null, and a missing v or serial leaves serial 0. For a single-field command a
     * missing value aborts the parse and leaves state null. SYNC_ALL_STATUS reads each field in
     * its own try, so absent fields stay null.
     */
    static Packet fromJson(String jsonString) {
        Packet packet = new Packet();
        try {
            JSONObject root = new JSONObject(jsonString);
            int cmd = root.getInt("c");
            packet.command = cmd;
            if (!root.isNull("v")) {
                PeerState parsedPeerState = new PeerState();
                JSONObject v = root.getJSONObject("v");
                long parsedSerial = 0;
                if (!v.isNull("serial")) {
                    parsedSerial = v.getLong("serial");
                }
                if (cmd == Command.SYNC_AUDIO_MUTE.mTag) {
                    parsedPeerState.mute = v.getBoolean("mute");
                }
                if (cmd == Command.SYNC_VIDEO_CAMERA.mTag) {
                    parsedPeerState.camera = v.getBoolean("camera");
                }
                if (cmd == Command.SYNC_MODE.mTag) {
                    parsedPeerState.mode = v.getInt("mode");
                }
                if (cmd == Command.SYNC_ALL_STATUS.mTag) {
                    try {
                        parsedPeerState.mute = v.getBoolean("mute");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        parsedPeerState.camera = v.getBoolean("camera");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        parsedPeerState.mode = v.getInt("mode");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        parsedPeerState.record = v.getBoolean("record");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                packet.serial = parsedSerial;
                packet.state = parsedPeerState;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return packet;
    }

    /**
     * Does nothing while already started; the flag is set at once, while the timer is made on the
     * executor.
     */
    public synchronized void start() {
        Trace.log("RtcSignalling", "start");
        if (!started) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    timer = new Timer("RtcTimeout");
                }
            });
            started = true;
        }
    }

    public synchronized void shutdown() {
        Trace.log("RtcSignalling", "shutdown start");
        if (started) {
            // The cleanup is queued behind earlier work, so sends and receives already queued
            // still run first; cancelling the timer drops every scheduled retry.
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    timer.cancel();
                    pendingTasks.clear();
                    peerStates.clear();
                }
            });
            started = false;
            Trace.log("RtcSignalling", "shutdown done");
        } else {
            Trace.log("RtcSignalling", "shutdown no start");
        }
    }

    /**
     * Returns 0 once the packet is queued, and -1 for a null command, empty targets or before
     * start. targets goes into the packet unchanged, and incoming ACKs remove ids from it. state
     * must be non-null for the sync commands.
     */
    public synchronized int send(Command command, PeerState state, List<Long> targets) {
        int ret = 0;

        if (command == null || targets.size() == 0) {
            ret = -1;
        } else if (!started) {
            ret = -1;
        } else {
            executor.execute(new SendRunnable(this, command, targets, state));
        }

        return ret;
    }

    /**
     * userId is the sender; before start the message is dropped and -1 is returned.
     */
    public synchronized int onReceive(String json, long userId) {
        if (started) {
            executor.execute(new ReceiveRunnable(this, json, userId));
            return 0;
        } else {
            return -1;
        }
    }

    /**
     * Runs on the calling thread rather than the executor, and does nothing when stopped.
     */
    synchronized void removePeerState(long user) {
        if (started) {
            peerStates.remove(user);
        }
    }

    /**
     * A non-broadcast packet goes only to its first target.
     */
    final void transmit(Packet packet) {
        // broadcast packets are addressed to user 0
        if (listener != null) {
            listener.onMessage(toJson(packet), packet.broadcast ? 0 : packet.targets.get(0));
        }

        // Example: SYNC_AUDIO_MUTE, with timeout 300 and retry 5, is sent up to six times 300 ms
        // apart until every target ACKs. The timeout handler runs on this same thread, so it
        // cannot look before the put. If scheduling fails, as after shutdown, nothing is stored.
        if (packet.timeout > 0) {
            try {
                TimeoutTask task = new TimeoutTask(this, packet);
                timer.schedule(task, task.packet.timeout);
                pendingTasks.put(packet.serial, task);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
