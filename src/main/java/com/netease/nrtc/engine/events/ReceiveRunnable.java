/*
 * Handles one incoming signalling message on the manager's executor thread. An ACK removes its
 * sender from the matching pending packet's targets, and once no target is left it drops the
 * pending entry, which stops further resends. Any other message is first acknowledged to its
 * sender and then dispatched. A key-frame request goes straight to the listener. Mute, camera and
 * mode updates change the sender's PeerState only when their serial is newer than the last one
 * applied to that field. The listener is told only about a first value or a real change.
 */
package com.netease.nrtc.engine.events;

import com.netease.nrtc.base.Trace;

import java.util.ArrayList;
import java.util.List;

/**
 * json is the raw message text; peerId is the user it came from, who is also the one that gets the
 * ACK.
 */
final class ReceiveRunnable implements Runnable {
    final SignalingManager manager;
    final String json;
    final long peerId;

    ReceiveRunnable(SignalingManager manager, String json, long peerId) {
        this.manager = manager;
        this.json = json;
        this.peerId = peerId;
    }

    @Override
    public final void run() {
        // fromJson never returns null: malformed text yields command 0 and serial 0, so it is
        // still acknowledged with serial 0 and then logged as unsupported.
        Packet packet = SignalingManager.fromJson(json);
        if (packet.command == Command.ACK.mTag) {
            final SignalingManager manager = this.manager;
            final long serial = packet.serial;
            final long userId = peerId;
            // An ACK for a serial that is no longer pending, because every target already answered
            // or its retries ran out, is ignored.
            TimeoutTask task = manager.pendingTasks.get(serial);
            if (task != null) {
                Packet packetTmp = task.packet;
                // userId is a long, so this boxes to remove(Object) and drops that id rather than
                // an index; the list is the one handed to SignalingManager.send. Example: targets
                // 7 and 9, an ACK from 7 leaves 9, and an ACK from 9 empties the list.
                packetTmp.targets.remove(userId);
                if (packetTmp.targets.size() == 0) {
                    // With the entry gone, the pending timeout finds nothing and sends no more
                    // retries.
                    manager.pendingTasks.remove(serial);
                }
            }
        } else {
            final SignalingManager manager = this.manager;
            final long userId = peerId;
            // acknowledge the packet to its sender
            if (packet.serial >= 0) {
                // The ACK reuses the received serial so the sender can find its pending packet,
                // and its zero timeout keeps transmit from scheduling a resend of the ACK itself.
                Packet ackPacket = new Packet();
                ackPacket.command = Command.ACK.mTag;
                ackPacket.serial = packet.serial;
                ackPacket.broadcast = false;
                ackPacket.timeout = 0;
                ackPacket.retry = 0;
                ackPacket.stateful = false;

                List<Long> targetList = new ArrayList<>();
                targetList.add(userId);
                ackPacket.targets = targetList;
                // The ACK goes out before the command is handled, so duplicates, stale updates and
                // unknown commands are all acknowledged.
                manager.transmit(ackPacket);
            }

            if (packet.command == Command.REQ_VIDEO_KEY_FRAME.mTag) {
                if (manager.listener != null) {
                    manager.listener.onKeyFrameRequested(userId);
                }
            } else if (packet.command == Command.SYNC_AUDIO_MUTE.mTag) {
                // A peer seen for the first time gets a fresh PeerState whose per-field serials
                // are -1, so its first update always applies.
                PeerState peerState = manager.peerStates.get(userId);
                if (peerState == null) {
                    peerState = new PeerState();
                }
                // Retransmits keep their serial, so a duplicate or older update is dropped: with
                // muteSerial 5, serial 5 is ignored and serial 6 applies.
                if (packet.serial > peerState.muteSerial) {
                    // The listener hears the first value ever received, and after that only real
                    // changes.
                    boolean shouldNotify = peerState.muteSerial < 0
                            || (peerState.muteSerial >= 0 && peerState.mute != packet.state.mute);
                    peerState.muteSerial = packet.serial;
                    peerState.mute = packet.state.mute;
                    // The put is needed because a newly created state is not in the map yet.
                    manager.peerStates.put(userId, peerState);

                    if (manager.listener != null && shouldNotify) {
                        manager.listener.onMuteChanged(userId, peerState.mute);
                    }
                }
            } else if (packet.command == Command.SYNC_VIDEO_CAMERA.mTag) {
                // Camera and mode below follow the same serial and notify rules as mute.
                PeerState peerState = manager.peerStates.get(userId);
                if (peerState == null) {
                    peerState = new PeerState();
                }
                if (packet.serial > peerState.cameraSerial) {
                    boolean shouldNotify = peerState.cameraSerial < 0
                            || (peerState.cameraSerial >= 0 && peerState.camera != packet.state.camera);
                    peerState.cameraSerial = packet.serial;
                    peerState.camera = packet.state.camera;
                    manager.peerStates.put(userId, peerState);

                    if (manager.listener != null && shouldNotify) {
                        manager.listener.onCameraChanged(userId, peerState.camera);
                    }
                }
            } else if (packet.command == Command.SYNC_MODE.mTag) {
                PeerState peerState = manager.peerStates.get(userId);
                if (peerState == null) {
                    peerState = new PeerState();
                }
                if (packet.serial > peerState.modeSerial) {
                    boolean shouldNotify = peerState.modeSerial < 0
                            || (peerState.modeSerial >= 0 && !peerState.mode.equals(packet.state.mode));
                    peerState.modeSerial = packet.serial;
                    peerState.mode = packet.state.mode;
                    manager.peerStates.put(userId, peerState);

                    if (manager.listener != null && shouldNotify) {
                        manager.listener.onModeChanged(userId, peerState.mode);
                    }
                }
            } else if (packet.command == Command.SYNC_ALL_STATUS.mTag) {
                // Each field in the message is checked against its own serial, so one status
                // message can apply mode yet skip a camera value that an update with a higher
                // serial already set. Fields absent from the message are null and left untouched.
                // Callbacks fire in the order mode, camera, mute.
                PeerState oldState = manager.peerStates.get(userId);
                if (oldState == null) {
                    oldState = new PeerState();
                }
                // newState is the same object as oldState, so the steps below change the stored
                // state in place.
                PeerState newState = oldState;
                if (packet.state.mode != null) {
                    if (packet.serial > newState.modeSerial) {
                        boolean shouldNotifyMode = newState.modeSerial < 0
                                || (newState.modeSerial >= 0 && !newState.mode.equals(packet.state.mode));
                        newState.modeSerial = packet.serial;
                        newState.mode = packet.state.mode;
                        if (manager.listener != null && shouldNotifyMode) {
                            manager.listener.onModeChanged(userId, newState.mode);
                        }
                    }
                }

                if (packet.state.camera != null) {
                    if (packet.serial > newState.cameraSerial) {
                        boolean shouldNotifyCamera = newState.cameraSerial < 0
                                || (newState.cameraSerial >= 0 && !newState.camera.equals(packet.state.camera));
                        newState.cameraSerial = packet.serial;
                        newState.camera = packet.state.camera;
                        if (manager.listener != null && shouldNotifyCamera) {
                            manager.listener.onCameraChanged(userId, newState.camera);
                        }
                    }
                }

                if (packet.state.mute != null) {
                    if (packet.serial > newState.muteSerial) {
                        boolean shouldNotifyMute = newState.muteSerial < 0
                                || (newState.muteSerial >= 0 && !newState.mute.equals(packet.state.mute));
                        newState.muteSerial = packet.serial;
                        newState.mute = packet.state.mute;
                        if (manager.listener != null && shouldNotifyMute) {
                            manager.listener.onMuteChanged(userId, newState.mute);
                        }
                    }
                }
                // Storing the state matters when it was created above.
                manager.peerStates.put(userId, newState);
            } else {
                Trace.log("RtcSignalling", "unsupported command ->" + packet.command);
            }
        }
    }
}
