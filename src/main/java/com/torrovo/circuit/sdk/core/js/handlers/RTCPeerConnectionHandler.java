/*
 * Creates peer connection clients from configuration and constraints JSON strings plus a native
 * pointer, and reports the SDP semantics, which may still be UNINITIALIZED. A Client covers ICE
 * candidates, local and remote streams, tracks, senders, receivers, transceivers, session
 * descriptions and state strings. createOffer, createAnswer and getStats return void. The nested
 * observers carry results and events back to native code: StatsObserver carries stats, SDPObserver
 * carries created SDP and the outcomes of set calls, and Observer carries ICE, stream, track,
 * signaling and renegotiation events. Each observer holds a single native client pointer fixed at
 * construction and logs a JSException without retrying.
 */
package com.torrovo.circuit.sdk.core.js.handlers;

import androidx.annotation.Keep;

import com.torrovo.circuit.sdk.core.js.JSException;
import com.torrovo.circuit.sdk.log.Log;

@Keep
public interface RTCPeerConnectionHandler {
	/**
	 * The nativePointer given here is tied to the client that is returned.
	 */
	Client createClient(String configuration, String constraints, long nativePointer);

	SDPSemanticType getSemanticType();

	@Keep
	interface Client {
		void close();

		void addIceCandidate(String label, int id, String candidate);

		MediaStreamHandler createEmptyStream();

		void getStats();

		/**
		 * Takes its own native pointer for the sender, separate from the client's pointer.
		 */
		RTCDTMFSenderHandler createDTMFSender(MediaStreamTrackHandler track, long nativePointer);

		void addLocalStream(MediaStreamHandler handler);

		void removeLocalStream(MediaStreamHandler handler);

		MediaStreamHandler[] getRemoteStreams();

		MediaStreamHandler[] getLocalStreams();

		String getIceConnectionState();

		void createOffer(String constraintAsJson);

		void createAnswer(String constraintAsJson);

		void setLocalDescription(String descriptionString, String description);

		String getLocalDescription();

		String getRemoteDescription();

		void setRemoteDescription(String descriptionString, String description);

		RTCSenderHandler[] getSenders();

		/**
		 * The media type uses MediaStreamTrackHandler.MediaType, which is a different enum type
		 * from RTCTransceiverHandler.MediaType even though the constants have the same names.
		 */
		RTCTransceiverHandler addTransceiver(MediaStreamTrackHandler.MediaType mediaType, RTCTransceiverHandler.RTCTransceiverDirection direction, String[] argValues);

		/**
		 * The overload that takes an existing track instead of a media type. Both overloads take a
		 * direction and extra argument values.
		 */
		RTCTransceiverHandler addTransceiver(MediaStreamTrackHandler track, RTCTransceiverHandler.RTCTransceiverDirection direction, String[] argValues);

		String getIceGatheringState();

		String getSignalingState();

		/**
		 * The client can report its own semantics, separately from the handler-level
		 * getSemanticType.
		 */
		SDPSemanticType getSemanticType();

		RTCReceiverHandler[] getReceivers();

		RTCTransceiverHandler[] getTransceivers();

		RTCSenderHandler addTrack(MediaStreamTrackHandler track, String[] argValues);

		class StatsObserver {
			private static final String TAG = StatsObserver.class.getSimpleName();

			private final long mNativeClientPointer;

			public StatsObserver(long nativeClientPointer) {
				mNativeClientPointer = nativeClientPointer;
			}

			/**
			 * Hands the stats string to native code. A native failure is logged only.
			 */
			public void onComplete(String stats) {
				try {
					nativeOnComplete(mNativeClientPointer, stats);
				} catch (JSException e) {
					Log.e(TAG, e);
				}
			}

			private native void nativeOnComplete(long nativeClientPointer, String stats) throws JSException;
		}

		class Observer {
			private static final String TAG = Observer.class.getSimpleName();

			private final long mNativeClientPointer;

			public Observer(long nativeClientPointer) {
				mNativeClientPointer = nativeClientPointer;
			}

			/**
			 * Every event method below follows the same pattern: forward to the native pointer and
			 * log a JSException, so no event is retried or rerouted.
			 */
			public void onIceCandidate(String candidate) {
				try {
					nativeOnIceCandidate(mNativeClientPointer, candidate);
				} catch (JSException e) {
					Log.e(TAG, e);
				}
			}

			public void onAddStream(MediaStreamHandler stream) {
				try {
					nativeOnAddStream(mNativeClientPointer, stream);
				} catch (JSException e) {
					Log.e(TAG, e);
				}
			}

			public void onRemoveStream(MediaStreamHandler stream) {
				try {
					nativeOnRemoveStream(mNativeClientPointer, stream);
				} catch (JSException e) {
					Log.e(TAG, e);
				}
			}

			public void onIceConnectionChange(String iceConnectionState) {
				try {
					nativeOnIceConnectionChange(mNativeClientPointer, iceConnectionState);
				} catch (JSException e) {
					Log.e(TAG, e);
				}
			}

			/**
			 * Carries only the pointer, because the event has no payload.
			 */
			public void onRenegotiationNeeded() {
				try {
					nativeOnRenegotiationNeeded(mNativeClientPointer);
				} catch (JSException e) {
					Log.e(TAG, e);
				}
			}

			public void onSignalingChange(String signalingState) {
				try {
					nativeOnSignalingChange(mNativeClientPointer, signalingState);
				} catch (JSException e) {
					Log.e(TAG, e);
				}
			}

			public void onTrack(MediaStreamTrackHandler track) {
				try {
					nativeOnTrack(mNativeClientPointer, track);
				} catch (JSException e) {
					Log.e(TAG, e);
				}
			}

			private native void nativeOnIceCandidate(long nativeClientPointer, String candidate) throws JSException;

			private native void nativeOnAddStream(long nativeClientPointer, MediaStreamHandler stream) throws JSException;

			private native void nativeOnRemoveStream(long nativeClientPointer, MediaStreamHandler stream) throws JSException;

			private native void nativeOnIceConnectionChange(long nativeClientPointer, String iceConnectionState) throws JSException;

			private native void nativeOnRenegotiationNeeded(long nativeClientPointer) throws JSException;

			private native void nativeOnSignalingChange(long nativeClientPointer, String signalingState) throws JSException;

			private native void nativeOnTrack(long nativeClientPointer, MediaStreamTrackHandler track) throws JSException;
		}

		class SDPObserver {
			private static final String TAG = SDPObserver.class.getSimpleName();

			private final long mNativeClientPointer;

			public SDPObserver(long nativeClientPointer) {
				mNativeClientPointer = nativeClientPointer;
			}

			/**
			 * Passes both the SDP text and its type string to native code.
			 */
			public void onCreateSuccess(String sdp, String type) {
				try {
					nativeOnCreateSuccess(mNativeClientPointer, sdp, type);
				} catch (JSException e) {
					Log.e(TAG, e);
				}
			}

			public void onCreateFailure(String reason) {
				try {
					nativeOnCreateFailure(mNativeClientPointer, reason);
				} catch (JSException e) {
					Log.e(TAG, e);
				}
			}

			/**
			 * Carries no payload. onSetFailure is the path that carries a reason.
			 */
			public void onSetSuccess() {
				try {
					nativeOnSetSuccess(mNativeClientPointer);
				} catch (JSException e) {
					Log.e(TAG, e);
				}
			}

			public void onSetFailure(String reason) {
				try {
					nativeOnSetFailure(mNativeClientPointer, reason);
				} catch (JSException e) {
					Log.e(TAG, e);
				}
			}

			private native void nativeOnCreateSuccess(long nativeClientPointer, String sdp, String type) throws JSException;

			private native void nativeOnCreateFailure(long nativeClientPointer, String error) throws JSException;

			private native void nativeOnSetSuccess(long nativeClientPointer) throws JSException;

			private native void nativeOnSetFailure(long nativeClientPointer, String error) throws JSException;
		}
	}

	/**
	 * UNINITIALIZED is a separate value that can be returned alongside the two plan types.
	 */
	enum SDPSemanticType {
		UNIFIED_PLAN,
		PLAN_B,
		UNINITIALIZED
	}
}
