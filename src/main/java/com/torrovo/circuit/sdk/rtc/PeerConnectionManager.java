/*
 * Owns one WebRTC PeerConnectionFactory plus the local camera and screen capture pipelines, and
 * gives callers peer connections, local media streams and lookups of remote tracks. Most public
 * methods hand their work to a single LooperExecutor thread. They either queue it with execute or
 * run it through runToExecuterLooper, which returns the task's value, and the private *Internal
 * methods hold the logic meant to run there. The constructor queues factory creation as the first
 * task, so later tasks find mFactory set. Capturers, video sources and their SurfaceTextureHelpers
 * are created lazily, shared by every local stream, and released when the active peer connection
 * count drops to zero or on dispose.
 */
package com.torrovo.circuit.sdk.rtc;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.media.projection.MediaProjection;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrovo.circuit.sdk.core.eventbus.EventBus;
import com.torrovo.circuit.sdk.log.Log;
import com.torrovo.circuit.sdk.rtc.events.LocalVideoTrackEvent;
import com.torrovo.circuit.sdk.rtc.events.ScreenSharePermissionRevokedEvent;
import com.torrovo.circuit.sdk.rtc.js.handlers.CircuitMediaStreamHandler;
import com.torrovo.circuit.sdk.rtc.js.handlers.CircuitMediaStreamTrackHandler;
import com.torrovo.circuit.sdk.rtc.util.LensProperty;
import com.torrovo.circuit.sdk.rtc.util.LooperExecutor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.webrtc.AudioSource;
import org.webrtc.AudioTrack;
import org.webrtc.Camera2Capturer;
import org.webrtc.CameraEnumerationAndroid;
import org.webrtc.CameraVideoCapturer;
import org.webrtc.DefaultVideoDecoderFactory;
import org.webrtc.DefaultVideoEncoderFactory;
import org.webrtc.EglBase;
import org.webrtc.Loggable;
import org.webrtc.Logging;
import org.webrtc.MediaConstraints;
import org.webrtc.MediaStream;
import org.webrtc.MediaStreamTrack;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.ScreenCapturerAndroid;
import org.webrtc.SurfaceTextureHelper;
import org.webrtc.VideoCapturer;
import org.webrtc.VideoDecoderFactory;
import org.webrtc.VideoEncoderFactory;
import org.webrtc.VideoSource;
import org.webrtc.VideoTrack;


public final class PeerConnectionManager {

    private static final String TAG = "PeerConnectionManager";

    private static final String THREAD_NAME = "PeerConnectionManagerThread";

    static {
        try {
            System.loadLibrary("jingle_peerconnection_so");
            Log.i(TAG, "Successfully loaded jingle_peerconnection_so native library");
        } catch (UnsatisfiedLinkError e) {
            Log.e(TAG, "Failed to load jingle_peerconnection_so native library", e);
        }
    }

    private final Context mAppContext;
    private final CircuitCameraEnumerator mCamera2Enumerator;
    private final EventBus mEventBus;
    /**
     * Connections from createPeerConnection that have not yet been closed. The set is read only
     * for the counts in the close log.
     */
    private final Set<PeerConnection> mPeerConnections = new HashSet<>();
    private final WindowManager mWindowManager;

    /**
     * Streams built by createLocalMediaStream. disposeInternal disposes every one of them.
     */
    private final Set<MediaStream> mLocalStreams = new HashSet<>();
    /**
     * The single thread on which the queued and blocking tasks below read and write this class's
     * mutable state.
     */
    private final LooperExecutor mExecutor = new LooperExecutor(THREAD_NAME);
    /**
     * One EGL context shared by the encoder and decoder factories and by every
     * SurfaceTextureHelper, so all video textures live in the same GL context.
     */
    private final EglBase mRootEglBase = EglBase.create();
    /**
     * Injected into WebRTC as its logger only when the constructor gets isDebug true.
     */
    private final Loggable mLog = new WebRTCLog();

    /**
     * Remote track handlers. Video handlers are keyed by stream id and audio handlers by stream id
     * plus " audio", so one stream can hold both entries.
     */
    private HashMap<String, CircuitMediaStreamTrackHandler> mRegisteredRemoteTracks = new HashMap<>();
    /**
     * Records the helper created for each VideoSource, so the dispose methods can release the
     * helper together with its source.
     */
    private final HashMap<VideoSource, SurfaceTextureHelper> mSurfaceTextureHelpers = new HashMap<>();

    private Camera2Capturer mCamera2Capturer;
    private CircuitMediaStreamHandler mLastLocalStreamHandler;
    private VideoCapturer mScreenCapturer;
    private VideoSource mCameraVideoSource;
    /**
     * Screen capture permission data. Screen share requests in createLocalMediaStream need it, and
     * a revoked projection clears it.
     */
    private Intent mMediaProjectionPermissionResultData;
    private PeerConnectionFactory mFactory;
    private VideoSource mScreenVideoSource;

    /**
     * Real pixel size of the default display, passed as the screen capture width and height.
     */
    private int mDeviceDisplayWidth;
    private int mDeviceDisplayHeight;
    /**
     * Suffix for local stream ids. createLocalMediaStream and createMediaStreamInternal share it,
     * so ids run ARDAMS1, ARDAMS2 and so on across both.
     */
    private int mLastLocalStreamIdx = 1;
    /**
     * Raised by createPeerConnection and lowered by closePeerConnectionInternal. When it reaches
     * zero, both capture pipelines are disposed.
     */
    private int mNumActivePeerConnections = 0;

    private static final String MEDIA_STREAM_BASE_ID = "ARDAMS";
    private static final String GROUP_REMOTE_STREAM_VIDEO_ID = "video";
    private static final String GROUP_REMOTE_STREAM_SCREENSHARE_ID = "ep-call";
    private static final String SEMANTICS_PLAN_B = "plan-b";
    private static final String SEMANTICS_UNIFIED_SDP = "unified-plan";
    private static final String SEMANTICS_FIELD = "sdpSemantics";
    private static final String FIELD_VIDEO = "video";
    private static final String FIELD_AUDIO = "audio";
    private static final String FIELD_MIN_ASPECT_RATIO = "minAspectRatio";
    private static final String FIELD_MAX_ASPECT_RATIO = "maxAspectRatio";
    /**
     * getCameraCaptureFormat rejects formats wider than 1920 or taller than 1080.
     */
    private static final int MAX_CAMERA_CAPTURE_WIDTH = 1920;
    private static final int MAX_CAMERA_CAPTURE_HEIGHT = 1080;
    /**
     * Fallback of 1280x720 at 30 fps, used when the camera lists no formats or none fits within
     * the maximum.
     */
    private static final int DEFAULT_CAMERA_CAPTURE_WIDTH = 1280;
    private static final int DEFAULT_CAMERA_CAPTURE_HEIGHT = 720;
    private static final int DEFAULT_CAMERA_CAPTURE_FPS = 30;

    /**
     * Set when capture starts and cleared by the stop methods. createLocalMediaStream checks them
     * so a running capture is reused instead of started again.
     */
    private boolean mIsLocalCameraCaptureActive;
    private boolean mIsLocalScreenCaptureActive;

    /**
     * Format picked at the last camera start. getLocalCameraCaptureAspectRatio reads it from the
     * caller's thread.
     */
    private CameraEnumerationAndroid.CaptureFormat mPreferredCameraCaptureFormat;

    /**
     * The isDebug flag chooses between WebRTC's verbose injected logger and error-only debug
     * output.
     */
    public PeerConnectionManager(final EventBus eventBus,
                                 final Context context,
                                 final boolean isDebug) {
        mAppContext = context;
        mCamera2Enumerator = new CircuitCameraEnumerator(mAppContext);
        mWindowManager = (WindowManager) mAppContext.getSystemService(Context.WINDOW_SERVICE);
        mEventBus = eventBus;

        // The executor is started before anything is queued. Factory creation is queued first, so
        // every later task on this thread sees mFactory built.
        mExecutor.requestStart();
        mExecutor.execute(() -> {
            VideoEncoderFactory encoderFactory = new DefaultVideoEncoderFactory(
                    getRootEglContext(),
                    /* enableIntelVp8Encoder */true,
                    /* enableH264HighProfile */false);

            VideoDecoderFactory decoderFactory = new DefaultVideoDecoderFactory(getRootEglContext());

            PeerConnectionFactory.InitializationOptions.Builder builder = PeerConnectionFactory.InitializationOptions
                    .builder(mAppContext);
            if (isDebug) {
                builder.setInjectableLogger(
                        mLog,
                        Logging.Severity.LS_VERBOSE);
            }

            PeerConnectionFactory.InitializationOptions options = builder.createInitializationOptions();

            // The global initialize call must run before PeerConnectionFactory.builder() builds
            // the factory.
            PeerConnectionFactory.initialize(options);
            mFactory = PeerConnectionFactory.builder()
                    .setVideoEncoderFactory(encoderFactory)
                    .setVideoDecoderFactory(decoderFactory)
                    .createPeerConnectionFactory();
            // Without debug mode, only errors from WebRTC reach the debug output.
            if (!isDebug) {
                Logging.enableLogToDebugOutput(Logging.Severity.LS_ERROR);
            }
        });
        // Runs on the calling thread rather than the executor, so the display size is known as
        // soon as construction returns.
        updateDisplayDimensionsInternal();
    }

    /**
     * Wires a capturer to a new source. The capturer is initialized with a fresh helper thread and
     * the source's capturer observer, so its frames flow into the source. The screencast flag is
     * taken from the capturer. The helper is stored under the source for later disposal. mFactory
     * is used here, so this runs on the executor after the factory exists.
     */
    private VideoSource createVideoSource(VideoCapturer videoCapturer) {
        SurfaceTextureHelper surfaceTextureHelper = SurfaceTextureHelper.create("VideoCapturerThread",
                getRootEglContext());
        VideoSource videoSource = mFactory.createVideoSource(videoCapturer.isScreencast());
        videoCapturer.initialize(surfaceTextureHelper, mAppContext, videoSource.getCapturerObserver());
        mSurfaceTextureHelpers.put(videoSource, surfaceTextureHelper);
        return videoSource;
    }

    /**
     * Stops capture first, then releases the source and its helper. Nulling both the source and
     * the capturer makes the next camera stream build fresh ones.
     */
    private void disposeCameraCaptureInternal() {
        stopCameraCaptureInternal();
        if (mCameraVideoSource == null) {
            return;
        }
        Log.i(TAG, "disposeCameraCaptureInternal");
        // The helper is removed from the map while the source is still the key, and disposed after
        // the source.
        SurfaceTextureHelper surfaceTextureHelper = mSurfaceTextureHelpers.remove(mCameraVideoSource);
        mCameraVideoSource.dispose();
        if (surfaceTextureHelper != null) {
            surfaceTextureHelper.dispose();
        }
        mCameraVideoSource = null;
        mCamera2Capturer = null;
    }

    /**
     * Same teardown as the camera path, for the screen capturer, source and helper.
     */
    private void disposeScreenCaptureInternal() {
        stopScreenCaptureInternal();
        if (mScreenVideoSource == null) {
            return;
        }
        Log.i(TAG, "disposeScreenCaptureInternal");
        SurfaceTextureHelper surfaceTextureHelper = mSurfaceTextureHelpers.remove(mScreenVideoSource);
        mScreenVideoSource.dispose();
        if (surfaceTextureHelper != null) {
            surfaceTextureHelper.dispose();
        }
        mScreenVideoSource = null;
        mScreenCapturer = null;
    }

    /**
     * Example: with minAspectRatio 1.7 and maxAspectRatio 1.8, the formats 3840x2160, 1920x1080
     * and 640x480 filter down to the first two (ratio 1.78). Sorted widest first, 3840 exceeds the
     * 1920 cap, so 1920x1080 is returned.
     */
    private CameraEnumerationAndroid.CaptureFormat getCameraCaptureFormat(
            @NonNull String cameraName, @Nullable MediaConstraints mediaConstraints) {
        final CameraEnumerationAndroid.CaptureFormat defaultCaptureFormat =
                new CameraEnumerationAndroid.CaptureFormat(DEFAULT_CAMERA_CAPTURE_WIDTH,
                        DEFAULT_CAMERA_CAPTURE_HEIGHT,
                        DEFAULT_CAMERA_CAPTURE_FPS, DEFAULT_CAMERA_CAPTURE_FPS);
        List<CameraEnumerationAndroid.CaptureFormat> supportedCaptureFormats =
                mCamera2Enumerator.getSupportedFormats(cameraName);
        int formatsCount = supportedCaptureFormats.size();
        if (formatsCount == 0) {
            Log.w(TAG, "getCameraCaptureFormat: camera supported formats list is empty, using default values");
            return defaultCaptureFormat;
        }
        Float minAspectRatioConstraint = WebRTCUtility.getVideoConstraintAsFloat(
                FIELD_MIN_ASPECT_RATIO, mediaConstraints);
        Float maxAspectRatioConstraint = WebRTCUtility.getVideoConstraintAsFloat(
                FIELD_MAX_ASPECT_RATIO, mediaConstraints);
        List<CameraEnumerationAndroid.CaptureFormat> supportedFormats = new ArrayList<>(formatsCount);
        // Filtering happens only when both bounds are given. A single bound leaves every supported
        // format in play.
        if (minAspectRatioConstraint != null && maxAspectRatioConstraint != null) {
            for (CameraEnumerationAndroid.CaptureFormat format : supportedCaptureFormats) {
                float aspectRatio = (float) format.width / format.height;
                if (aspectRatio >= minAspectRatioConstraint && aspectRatio <= maxAspectRatioConstraint) {
                    supportedFormats.add(format);
                }
            }
        }
        // When no format matches the ratio bounds, the full list is used, so impossible bounds
        // still yield a format.
        if (supportedFormats.isEmpty()) {
            supportedFormats = supportedCaptureFormats;
        }

        // widest formats first
        Collections.sort(supportedFormats, (format, other) -> Integer.compare(other.width, format.width));

        // The list is sorted by descending width, so the first format within both caps is the
        // widest allowed. The sort is stable, so equal widths keep the enumerator's order.
        for (CameraEnumerationAndroid.CaptureFormat format : supportedFormats) {
            if (format.width <= MAX_CAMERA_CAPTURE_WIDTH && format.height <= MAX_CAMERA_CAPTURE_HEIGHT) {
                return format;
            }
        }
        Log.w(TAG, "getCameraCaptureFormat: all capture formats have resolution bigger then maximum " +
                "allowed , using default values");
        return defaultCaptureFormat;
    }

    /**
     * Returns null when no local stream has been created. Otherwise it returns the last stream's
     * first video track or, if that stream has none, the first video track of any local stream in
     * set iteration order.
     */
    private VideoTrack getLocalVideoTrackInternal() {
        if (mLastLocalStreamHandler == null) {
            return null;
        }
        CircuitMediaStreamTrackHandler[] videoTracks = mLastLocalStreamHandler.getVideoTracks();
        if (videoTracks.length == 0) {
            List<VideoTrack> videoTrackList;
            for (MediaStream mediaStream : mLocalStreams) {
                videoTrackList = mediaStream.videoTracks;
                if (!videoTrackList.isEmpty()) {
                    return videoTrackList.get(0);
                }
            }
            return null;
        } else {
            return (VideoTrack) videoTracks[0].getTrack();
        }
    }

    /**
     * Only the part of the id before the first space is used as the key. For example, "s1 x" looks
     * up "s1", which is the key registerMediaTrack gives video handlers.
     */
    private VideoTrack getRemoteVideoTrackInternal(@NonNull String streamId) {
        int screenshareIndex = streamId.indexOf(" ");
        String id = screenshareIndex != -1 ? streamId.substring(0, screenshareIndex) : streamId;
        CircuitMediaStreamTrackHandler handler = mRegisteredRemoteTracks.get(id);
        if (handler == null) {
            return null;
        }
        MediaStreamTrack track = handler.getTrack();
        // A handler whose track is not video yields null rather than a cast failure.
        return track instanceof VideoTrack ? (VideoTrack) track : null;
    }

    /**
     * Closing the last active connection also tears down camera and screen capture, so the next
     * local stream starts them afresh.
     */
    private void closePeerConnectionInternal(@NonNull PeerConnection peerConnection) {
        mPeerConnections.remove(peerConnection);
        peerConnection.close();
        mNumActivePeerConnections--;
        if (mNumActivePeerConnections == 0) {
            disposeCameraCaptureInternal();
            disposeScreenCaptureInternal();
        }
        Log.d(TAG, String.format(Locale.US, "closePeerConnection: total: %d, active: %d",
                mPeerConnections.size(), mNumActivePeerConnections));
    }

    /**
     * Takes the next id from the shared counter and wraps an empty stream. Unlike
     * createLocalMediaStream, it does not add the stream to mLocalStreams.
     */
    private CircuitMediaStreamHandler createMediaStreamInternal() {
        String streamId = MEDIA_STREAM_BASE_ID + mLastLocalStreamIdx++;
        MediaStream mediaStream = mFactory.createLocalMediaStream(streamId);
        return new CircuitMediaStreamHandler(mediaStream);
    }

    /**
     * Disposes all local streams and both capture pipelines. Peer connections are left open, and
     * the log line always reports zero local streams because the set was just cleared.
     */
    private void disposeInternal() {
        for (MediaStream mediaStream : mLocalStreams) {
            mediaStream.dispose();
        }
        mLocalStreams.clear();
        disposeCameraCaptureInternal();
        disposeScreenCaptureInternal();
        Log.d(TAG, String.format(Locale.US,"dispose: local streams: %d, peer connections: %d",
                mLocalStreams.size(), mPeerConnections.size()));
    }

    /**
     * Returns true when no local stream exists or the stream has no audio tracks, and false as
     * soon as any audio track is disabled.
     */
    private Boolean isLocalAudioTrackEnabledInternal() {
        if (mLastLocalStreamHandler != null) {
            CircuitMediaStreamTrackHandler[] audioTracks = mLastLocalStreamHandler.getAudioTracks();
            for (CircuitMediaStreamTrackHandler handler : audioTracks) {
                if (!handler.isEnabled()) {
                    return false;
                }
            }
        }
        return true;
    }

    private Boolean isLocalCameraCaptureActiveInternal() {
        return mIsLocalCameraCaptureActive;
    }

    private Boolean isLocalScreenCaptureActiveInternal() {
        return mIsLocalScreenCaptureActive;
    }

    /**
     * Does nothing until a camera stream has created the capturer. resultHandler is passed
     * straight to the capturer.
     */
    private void switchCameraInternal(@Nullable CameraVideoCapturer.CameraSwitchHandler resultHandler) {
        if (mCamera2Capturer != null) {
            mCamera2Capturer.switchCamera(resultHandler);
        }
    }

    /**
     * The active flag is cleared only when a capturer exists. The source is kept, so a later
     * camera stream restarts capture on the same source.
     */
    private void stopCameraCaptureInternal() {
        Log.i(TAG, "stopCameraCaptureInternal");
        if (mCamera2Capturer != null) {
            mIsLocalCameraCaptureActive = false;
            mCamera2Capturer.stopCapture();
        }
    }

    /**
     * Any exception from stopCapture is logged and swallowed, so the dispose path that calls this
     * always goes on to release the source.
     */
    private void stopScreenCaptureInternal() {
        Log.i(TAG, "stopScreenCaptureInternal");
        if (mScreenCapturer == null) {
            return;
        }
        mIsLocalScreenCaptureActive = false;
        try {
            mScreenCapturer.stopCapture();
        } catch (Exception e) {
            Log.e(TAG, e);
        }
    }

    /**
     * getRealSize gives the full physical display size, for example 1080x2400 on a portrait phone,
     * rather than the app window area.
     */
    private void updateDisplayDimensionsInternal() {
        Point point = new Point();
        mWindowManager.getDefaultDisplay().getRealSize(point);
        mDeviceDisplayWidth = point.x;
        mDeviceDisplayHeight = point.y;
    }

    /**
     * Queued on the executor, so the call returns before the connection is closed.
     */
    public void closePeerConnection(@NonNull PeerConnection peerConnection) {
        mExecutor.execute(() -> closePeerConnectionInternal(peerConnection));
    }

    /**
     * Blocks for the executor's result. It returns a handler for the new stream, or null when
     * video is wanted but no camera exists or screen permission data is missing.
     */
    @SuppressLint("DefaultLocale")
    public CircuitMediaStreamHandler createLocalMediaStream(@NonNull String jsConstraints) {
        Log.i(TAG, "createLocalMediaStream: " + jsConstraints);
        return mExecutor.runToExecuterLooper(() -> {
            // With the counter at 3, the stream is ARDAMS3 and its tracks are ARDAMS3a0 and
            // ARDAMS3v0.
            String streamId = MEDIA_STREAM_BASE_ID + mLastLocalStreamIdx++;
            MediaStream mediaStream = mFactory.createLocalMediaStream(streamId);
            mLocalStreams.add(mediaStream);

            boolean hasAudio = WebRTCUtility.getMemberAsBoolean(FIELD_AUDIO, jsConstraints);
            boolean hasVideo = WebRTCUtility.getMemberAsBoolean(FIELD_VIDEO, jsConstraints);
            MediaConstraints mediaConstraints = WebRTCUtility.convertToVideoConstraints(jsConstraints);
            // This flag, read from the video constraints, picks the camera or screen branch below.
            boolean isScreenShareRequested = WebRTCUtility.isScreenShareRequested(mediaConstraints);
            if (hasAudio) {
                MediaConstraints audioConstraints = WebRTCUtility.convertToAudioConstraints(jsConstraints);
                AudioSource audioSource = mFactory.createAudioSource(audioConstraints);
                AudioTrack audioTrack = mFactory.createAudioTrack(streamId + "a0", audioSource);
                Log.i(TAG, String.format("createLocalMediaStream: add audio track: %s to stream: %s", audioTrack,
                        mediaStream));
                mediaStream.addTrack(audioTrack);
            }
            if (hasVideo) {
                VideoTrack videoTrack;
                if (!isScreenShareRequested) {
                    String cameraName = mCamera2Enumerator.getPreferredCameraName();
                    if (cameraName == null) {
                        Log.w(TAG, "createLocalMediaStream: there are no cameras on device");
                        return null;
                    }
                    // Capturer and source are created once and shared by all later camera streams
                    // until they are disposed.
                    if (mCamera2Capturer == null) {
                        Log.i(TAG, "createLocalMediaStream: create camera capturer");
                        mCamera2Capturer = mCamera2Enumerator.createCapturer(cameraName, null);
                    }
                    if (mCameraVideoSource == null) {
                        Log.i(TAG, "createLocalMediaStream: create camera video source");
                        mCameraVideoSource = createVideoSource(mCamera2Capturer);
                    }
                    // Capture starts only when it is not already running, so a second stream
                    // reuses the format chosen for the first.
                    if (!mIsLocalCameraCaptureActive) {
                        mPreferredCameraCaptureFormat = getCameraCaptureFormat(cameraName, mediaConstraints);
                        final int width = mPreferredCameraCaptureFormat.width;
                        final int height = mPreferredCameraCaptureFormat.height;
                        // Frame rate is the upper end of the chosen format's range.
                        final int fps = mPreferredCameraCaptureFormat.framerate.max;
                        Log.i(TAG, String.format("createLocalMediaStream: starting camera capture with: %dx%d " +
                                "resolution", width, height));
                        mCamera2Capturer.startCapture(width, height, fps);
                        mIsLocalCameraCaptureActive = true;
                    }
                    videoTrack = mFactory.createVideoTrack(streamId + "v0", mCameraVideoSource);
                } else {
                    Intent mediaProjectionPermissionData = mMediaProjectionPermissionResultData;
                    if (mediaProjectionPermissionData == null) {
                        Log.w(TAG, "createLocalMediaStream: media projection permission result data is null");
                        return null;
                    }
                    if (mScreenCapturer == null) {
                        // After the user revokes screen capture, the stored permission data is
                        // cleared. Screen share requests then return null until
                        // setMediaProjectionPermissionResultData supplies new data. The capturer
                        // and source are released.
                        mScreenCapturer = new ScreenCapturerAndroid(mediaProjectionPermissionData, new MediaProjection.Callback() {
                            @Override
                            public void onStop() {
                                Log.w(TAG, "screenCapturer: user revoked permission to capture the screen");
                                stopScreenCaptureInternal();
                                mMediaProjectionPermissionResultData = null;
                                mExecutor.execute(() -> disposeScreenCaptureInternal());
                                mEventBus.post(new ScreenSharePermissionRevokedEvent());
                            }
                        });
                    }
                    if (mScreenVideoSource == null) {
                        Log.i(TAG, "createLocalMediaStream: create screen video source");
                        mScreenVideoSource = createVideoSource(mScreenCapturer);
                    }
                    // Screen capture uses the display size from updateDisplayDimensionsInternal
                    // and passes 0 as the frame rate.
                    if (!mIsLocalScreenCaptureActive) {
                        Log.i(TAG, String.format("createLocalMediaStream: starting screen capture with: %dx%d " +
                                "resolution", mDeviceDisplayWidth, mDeviceDisplayHeight));
                        mScreenCapturer.startCapture(mDeviceDisplayWidth, mDeviceDisplayHeight, 0);
                        mIsLocalScreenCaptureActive = true;
                    }
                    videoTrack = mFactory.createVideoTrack(streamId + "v0", mScreenVideoSource);
                }
                Log.i(TAG,  String.format("createLocalMediaStream: add video track: %s to stream: %s", videoTrack,
                        mediaStream));
                mediaStream.addTrack(videoTrack);
            }
            // The new handler replaces the previous one, so the enable and query methods now act
            // on this stream only.
            mLastLocalStreamHandler = new CircuitMediaStreamHandler(mediaStream);
            final VideoTrack localVideoTrack = getLocalVideoTrackInternal();
            // This queues a task on the same executor. The tracks are therefore enabled only after
            // the current task has returned, and after the event below has been posted.
            enableLocalVideoTrack(true);
            // The event carries the stream's video track, or null for an audio-only stream,
            // together with the screen share flag.
            mEventBus.post(new LocalVideoTrackEvent(localVideoTrack, isScreenShareRequested));
            return mLastLocalStreamHandler;
        }, -1L);
    }

    public CircuitMediaStreamHandler createMediaStream() {
        Log.i(TAG, "createMediaStream: ");
        return mExecutor.runToExecuterLooper(this::createMediaStreamInternal, -1L);
    }

    /**
     * Blocks until the connection is built. Each created connection raises the active count that
     * closePeerConnection later lowers.
     */
    public PeerConnection createPeerConnection(@NonNull String jsConfiguration,
                                               @NonNull String jsConstraints,
                                               @NonNull PeerConnection.Observer observer) {
        return mExecutor.runToExecuterLooper(() -> {
            List<PeerConnection.IceServer> iceServers = WebRTCUtility.convertToIceServerList(jsConfiguration);
            MediaConstraints pcConstraints = WebRTCUtility.convertToPcConstraints(jsConstraints);
            PeerConnection.RTCConfiguration rtcConfig = new PeerConnection.RTCConfiguration(iceServers);

            // An sdpSemantics value other than the two known ones is logged, and the configuration
            // keeps its default semantics.
            String semantics = WebRTCUtility.getMemberAsString(SEMANTICS_FIELD, jsConfiguration);
            Log.i(TAG, semantics);
            if (semantics.equals(SEMANTICS_UNIFIED_SDP)) {
                Log.i(TAG, "UNIFIED PLAN CHOOSEN");
                rtcConfig.sdpSemantics = PeerConnection.SdpSemantics.UNIFIED_PLAN;
            } else if (semantics.equals(SEMANTICS_PLAN_B)) {
                Log.i(TAG, "PLAN B CHOOSEN");
                rtcConfig.sdpSemantics = PeerConnection.SdpSemantics.PLAN_B;
            } else {
                Log.e(TAG, "Unknown semantics type " + semantics);
            }

            // RTCP multiplexing is negotiated with the remote side rather than required.
            rtcConfig.rtcpMuxPolicy = PeerConnection.RtcpMuxPolicy.NEGOTIATE;
            PeerConnection pc = mFactory.createPeerConnection(rtcConfig, pcConstraints, observer);
            mNumActivePeerConnections++;
            mPeerConnections.add(pc);
            return pc;
        }, -1L);
    }

    /**
     * Queued, so it runs after any tasks already waiting on the executor.
     */
    public void dispose() {
        mExecutor.execute(this::disposeInternal);
    }

    /**
     * Only the most recent local stream's audio tracks are toggled.
     */
    public void enableLocalAudioTrack(boolean enable) {
        mExecutor.execute(() -> {
            if (mLastLocalStreamHandler != null) {
                CircuitMediaStreamTrackHandler[] audioTracks = mLastLocalStreamHandler.getAudioTracks();
                for (CircuitMediaStreamTrackHandler handler : audioTracks) {
                    handler.setEnabled(enable);
                }
            }
        });
    }

    public void enableLocalVideoTrack(boolean enable) {
        mExecutor.execute(() -> {
            if (mLastLocalStreamHandler != null) {
                CircuitMediaStreamTrackHandler[] videoTracks = mLastLocalStreamHandler.getVideoTracks();
                for (CircuitMediaStreamTrackHandler handler : videoTracks) {
                    handler.setEnabled(enable);
                }
            }
        });
    }

    /**
     * Toggles every registered remote track, including the audio entries kept under the suffixed
     * keys.
     */
    public void enableRemoteMediaTracks(boolean enable) {
        mExecutor.execute(() -> {
            for (CircuitMediaStreamTrackHandler trackHandler : mRegisteredRemoteTracks.values()) {
                trackHandler.getTrack().setEnabled(enable);
            }
        });
    }

    public String[] getDeviceCameraNames() {
        return mExecutor.runToExecuterLooper(mCamera2Enumerator::getDeviceNames, -1L);
    }

    /**
     * Front-facing and other cameras are numbered in separate sequences from 1. For example, [b0,
     * f1, b2] gives b0 as 1 back, f1 as 1 front and b2 as 2 back. Camera names come through the
     * executor, but isFrontFacing is called on the caller's thread.
     */
    public List<LensProperty> getLensPropertyList() {
        List<LensProperty> lensPropertyList = new ArrayList<>();
        int lensWideIdx = 1;
        int lensTeleIdx = 1;
        for (String cameraName : getDeviceCameraNames()) {
            boolean isFrontFacing = mCamera2Enumerator.isFrontFacing(cameraName);
            LensProperty lensProperty;
            if (isFrontFacing) {
                lensProperty = new LensProperty(cameraName, lensWideIdx, true);
                lensWideIdx++;
            } else {
                lensProperty = new LensProperty(cameraName, lensTeleIdx, false);
                lensTeleIdx++;
            }
            lensPropertyList.add(lensProperty);
        }
        return lensPropertyList;
    }

    /**
     * Returns 0 before any camera capture has started. For example, a 1280x720 format gives about
     * 1.778.
     */
    public float getLocalCameraCaptureAspectRatio() {
        CameraEnumerationAndroid.CaptureFormat captureFormat = mPreferredCameraCaptureFormat;
        if (captureFormat == null) {
            Log.w(TAG, "getLocalCameraCaptureAspectRatio: local camera capture is not initialized");
            return 0.0f;
        }
        return (float) captureFormat.width / captureFormat.height;
    }

    public VideoTrack getLocalVideoTrack() {
        return mExecutor.runToExecuterLooper(this::getLocalVideoTrackInternal, -1L);
    }

    public String getPreferredCameraName() {
        return mExecutor.runToExecuterLooper(mCamera2Enumerator::getPreferredCameraName, -1L);
    }

    public VideoTrack getRemoteVideoTrackByStreamId(@NonNull String streamId) {
        return mExecutor.runToExecuterLooper(() -> getRemoteVideoTrackInternal(streamId), -1L);
    }

    /**
     * Renderers that share video textures with this manager need this same context.
     */
    public EglBase.Context getRootEglContext() {
        return mRootEglBase.getEglBaseContext();
    }

    public boolean isLocalAudioTrackEnabled() {
        return mExecutor.runToExecuterLooper(this::isLocalAudioTrackEnabledInternal, -1L);
    }

    public boolean isLocalCameraCaptureActive() {
        return mExecutor.runToExecuterLooper(this::isLocalCameraCaptureActiveInternal, -1L);
    }

    public boolean isLocalScreenCaptureActive() {
        return mExecutor.runToExecuterLooper(this::isLocalScreenCaptureActiveInternal, -1L);
    }

    /**
     * Keyed by stream id. registerRemoteMediaStream registers the audio track first and then the
     * video track. Audio handlers are kept under the id with an audio suffix, so both remain.
     */
    public void registerMediaTrack(@NonNull CircuitMediaStreamTrackHandler trackHandler) {
        // For stream "s1", the audio handler goes under "s1 audio" and the video handler under
        // "s1". A later handler with the same key replaces the earlier one.
        String key = trackHandler.getTrack() instanceof AudioTrack
                ? trackHandler.getStreamId() + " " + FIELD_AUDIO : trackHandler.getStreamId();
        mRegisteredRemoteTracks.put(key, trackHandler);
    }

    /**
     * Only the first audio track and the first video track of the stream are registered.
     */
    public void registerRemoteMediaStream(@NonNull CircuitMediaStreamHandler mediaStreamHandler) {
        mExecutor.execute(() -> {
            Log.i(TAG, "registerRemoteMediaStream: Stream: " + mediaStreamHandler.getStream());
            MediaStream mediaStream = mediaStreamHandler.getStream();

            boolean hasAudio = mediaStream.audioTracks.size() > 0;
            boolean hasVideo = mediaStream.videoTracks.size() > 0;

            if (hasAudio) {
                CircuitMediaStreamTrackHandler trackHandler = new CircuitMediaStreamTrackHandler(
                        mediaStream.audioTracks.get(0), mediaStream.getId());
                registerMediaTrack(trackHandler);

            }
            if (hasVideo) {
                CircuitMediaStreamTrackHandler trackHandler = new CircuitMediaStreamTrackHandler(
                        mediaStream.videoTracks.get(0), mediaStream.getId());
                registerMediaTrack(trackHandler);
            }
        });
    }

    public void setFlash(boolean b) {

    }

    /**
     * Queued so it is ordered with createLocalMediaStream on the executor. Passing null makes
     * later screen share requests return null.
     */
    public void setMediaProjectionPermissionResultData(@Nullable Intent resultData) {
        mExecutor.execute(() -> mMediaProjectionPermissionResultData = resultData);
    }

    public void setZoom(float zoom) {
    }

    public void stopCameraCapture() {
        mExecutor.execute(this::stopCameraCaptureInternal);
    }

    public void stopScreenCapture() {
        mExecutor.execute(this::stopScreenCaptureInternal);
    }

    public void switchCamera(@Nullable CameraVideoCapturer.CameraSwitchHandler resultHandler) {
        mExecutor.execute(() -> switchCameraInternal(resultHandler));
    }

    /**
     * Removes both the video key and the audio-suffixed key for the id. This runs on the caller's
     * thread rather than the executor.
     */
    public void unregisterMediaStream(@NonNull String streamId) {
        mRegisteredRemoteTracks.remove(streamId);
        mRegisteredRemoteTracks.remove(streamId + " " + FIELD_AUDIO);
    }

    /**
     * Re-reads the display size, then applies it to the capturer only while screen capture is
     * running. Otherwise the new size takes effect at the next screen capture start.
     */
    public void updateScreenCaptureDimensions() {
        mExecutor.execute(() -> {
            Log.w(TAG, "updateScreenCaptureDimensions: " + mIsLocalScreenCaptureActive);
            updateDisplayDimensionsInternal();
            if (mIsLocalScreenCaptureActive && mScreenCapturer != null) {
                mScreenCapturer.changeCaptureFormat(mDeviceDisplayWidth, mDeviceDisplayHeight, 0);
            }
        });
    }
}
