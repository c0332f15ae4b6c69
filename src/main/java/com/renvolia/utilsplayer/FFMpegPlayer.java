/*
 * Plays an audio stream through native decoding calls and an AudioTrack, and reports a stopped,
 * buffering, playing or stopping status. start() launches a worker thread that opens the source
 * and sets up the AudioTrack from the decoded sample rate, format and channel count. The thread
 * then loops, decoding frames into a shared byte buffer and writing them out. Periodic position
 * callbacks from the AudioTrack post a runnable that sets the status to playing and re-arms a
 * stall timer; if the timer fires, the status falls back to buffering, and buffering past the
 * timeout stops playback. stop() clears the running flag and aborts native work, after which the
 * worker releases everything and posts the stopped status.
 */
package com.renvolia.utilsplayer;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Handler;
import android.util.Log;

/**
 * Registered as the AudioTrack position listener in initAudio(); only onPeriodicNotification acts
 * on callbacks.
 */
public class FFMpegPlayer implements AudioTrack.OnPlaybackPositionUpdateListener {
    private static final String TAG = "FFMpegPlayer";

    // native methods
    private native int nativeOpenFromFile(String uri, String mimetype, String headers);
    private native void nativeClose();
    private native int nativeOpenAudio(byte[] frame);
    private native void nativeCloseAudio();
    /**
     * The processing loop treats a positive result as the byte count to write from
     * audioFrameBuffer, zero as nothing to write, and a negative one as a failure that ends
     * playback.
     */
    private native int nativeDecodeFrameFromFile();    
    private native void nativeAbort();
    
    private native String nativeGetErrorDescription();

    /**
     * These three are read by initAudio() only after nativeOpenAudio() succeeded; format 0 maps to
     * 8-bit PCM, 1 to 16-bit, and any other value is rejected.
     */
    private native int getAudioSampleRate();    
    private native int getAudioSampleFormat();
    private native int getAudioNumChannels();
    
    // player status
    public static int FFMPEG_PLAYER_STATUS_STOPPED = 0;
    public static int FFMPEG_PLAYER_STATUS_BUFFERING = 1;
    public static int FFMPEG_PLAYER_STATUS_PLAYING = 2;
    public static int FFMPEG_PLAYER_STATUS_STOPPING = 3;
    
    /**
     * Changed only through setStatus on the handler's thread; the worker thread never writes it
     * and only posts audioStoppedNotif.
     */
    private int status = FFMPEG_PLAYER_STATUS_STOPPED;

    public interface StatusCallback {
        public void onStatusChange(int status);
    }
    
    private StatusCallback callback = null;
    
    public void setStatusCallback(StatusCallback callback) {
        this.callback = callback;
    }
    
    public int getStatus() {
        return status;
    }
    
    /**
     * Ignoring a repeated value means the callback fires once per real transition, not once per
     * notification.
     */
    private void setStatus(int newStatus) {
        if (status == newStatus)
            return;
        
        status = newStatus;
        
        if (null != callback)
            callback.onStatusChange(status);
    }
    
    public static int FFMPEG_PLAYER_NOTIFICATION_UPDATE_INTERVAL = 1000;
    
    // stream's media uri
    private String uri = null;

    // stream's media mime type
    private String mimeType = null;
    
    // stream's http headers
    private String httpRequestHeaders = null;

    // buffering timeout in ms
    private int bufferingTimeout = 60000;
    
    // audio buffer size in bytes
    private int bufferSize = 200000;
    
    // frame buffer for ffmpeg's audio decoding
    private byte[] audioFrameBuffer = new byte[bufferSize];
    
    // audio output
    private AudioTrack audioTrack = null;

    // audio running flag & thread
    private volatile boolean audioRunning = false;
    private Thread audioProcessingThread = null; 
    
    /**
     * Created without a Looper argument, so it binds to the looper of the thread that constructs
     * the player; every timer and status change runs there.
     */
    private Handler handler = new Handler();
    
    /**
     * Set when the buffering timer gives up, so getErrorDescription() reports a timeout instead of
     * asking the native side; start() resets it.
     */
    private boolean timeout = false;

    private volatile boolean mute = false;
    
    private Runnable audioTimeoutNotif = new Runnable() {
        @Override
        public void run() {
            // Still buffering when the timer fires means no periodic callback arrived within
            // bufferingTimeout, so playback is stopped and marked as a timeout.
            if (status == FFMPEG_PLAYER_STATUS_BUFFERING) {
                timeout = true;
                stop();
            } else if (status == FFMPEG_PLAYER_STATUS_PLAYING) {                    
                // While playing, audioPlayingNotif keeps pushing this timer 5000 ms ahead;
                // reaching here means callbacks stalled, so the status drops to buffering and gets
                // a full bufferingTimeout window (60000 ms by default) before stop().
                setStatus(FFMPEG_PLAYER_STATUS_BUFFERING);
                
                // restart timeout timer (when buffering again)
                handler.removeCallbacks(audioTimeoutNotif);
                handler.postDelayed(audioTimeoutNotif, bufferingTimeout);
            }
        }
    };

    private Runnable audioPlayingNotif = new Runnable() {
        @Override
        public void run() {
            // check if a stop command was issued meanwhile
            if (status == FFMPEG_PLAYER_STATUS_STOPPED || status == FFMPEG_PLAYER_STATUS_STOPPING)
                return;
            
            if (status != FFMPEG_PLAYER_STATUS_PLAYING)
                setStatus(FFMPEG_PLAYER_STATUS_PLAYING);
            
            // restart timeout timer (when buffering again)
            handler.removeCallbacks(audioTimeoutNotif);
            // Callbacks are expected every half second of audio, so 5 seconds without one counts
            // as a stall.
            handler.postDelayed(audioTimeoutNotif, 5000);
        }
    };

    private Runnable audioStoppedNotif = new Runnable() {
        @Override
        public void run() {
            setStatus(FFMPEG_PLAYER_STATUS_STOPPED);
        }
    };
    
    public void onMarkerReached(AudioTrack track) {
    }
    
    /**
     * Posting moves the status change onto the handler's thread instead of running it on the
     * callback's thread.
     */
    public void onPeriodicNotification(AudioTrack track) {
        handler.post(audioPlayingNotif);
    }
    
    private Runnable audioProcessingTask = new Runnable() {
        public void run() {
            // initialize audio
            if (!initAudio()) {
                // Initialisation failed, so only the thread reference, the pending timer and the
                // status are reset here.
                audioProcessingThread = null;
                handler.removeCallbacks(audioTimeoutNotif);
                handler.post(audioStoppedNotif);
                Log.e(TAG, "failed to initialize audio - leaving run()");
                return;
            }
            
            try {
                audioTrack.play();
                
                // decoding/processing loop
                while (audioRunning) {
                    // The loop re-checks audioRunning only after each call returns, so a stop()
                    // takes effect once the current decode comes back.
                    int frameSize = nativeDecodeFrameFromFile();
    
                    // When muted, frames are still decoded but dropped, so the stream keeps
                    // advancing; a negative result still falls through and ends the loop.
                    if (mute && frameSize >= 0) {
                        continue;
                    }
                    
                    if (frameSize > 0) {
                        // write the decoded frame to the audio output
                        if (audioTrack.write(audioFrameBuffer, 0, frameSize) != frameSize)
                            Log.e(TAG, "audioTrack.write(): some data not written");
                    } else if (frameSize < 0) {
                        Log.e(TAG, "nativeDecodeFrameFromFile() failed - aborting...");
                        audioRunning = false;
                    }
                }
                
                // shutdown ffmpeg
                nativeClose();
                
                // release audio
                audioTrack.flush();
                audioTrack.stop();
                audioTrack.release();
                audioTrack = null;
                
                audioProcessingThread = null;
                
                handler.removeCallbacks(audioTimeoutNotif);
                handler.post(audioStoppedNotif);
            } catch (Exception e) {
                // Cleanup is split so that a failure in flush or stop does not skip the release,
                // the stopped post and nativeClose().
                try {
                    audioTrack.flush();
                    audioTrack.stop();
                } catch (Exception ee) {}
                try {
                    audioTrack.release();
                    audioTrack = null;
                
                    audioProcessingThread = null;
                    
                    handler.removeCallbacks(audioTimeoutNotif);
                    handler.post(audioStoppedNotif);
    
                    nativeClose();
                } catch (Exception ee) {}
            }
        }        
    };
        
    /**
     * Read by the worker on every loop pass, hence the volatile field; it takes effect on the next
     * decoded frame.
     */
    public void setMute(boolean mute) {
        this.mute = mute;
    }
    
    /**
     * A timeout from the buffering timer takes priority over the native error text.
     */
    public String getErrorDescription() {
        if (timeout) {
            return "timeout";
        } else {
            return nativeGetErrorDescription();
        }
    }
    
    /**
     * Runs on the worker thread and returns true once audioTrack is built and listening; every
     * failure path except a java.lang.Error also calls nativeClose().
     */
    private boolean initAudio() {
        try {
            if (nativeOpenFromFile(uri, mimeType, httpRequestHeaders) != 0) {
                nativeClose();
                Log.e(TAG, "nativeOpenFromFile() failed");
                return false;            
            }
        
            // stop() may arrive while the source is opening, so audioRunning is re-checked between
            // the slow native steps to end setup without building a track.
            if (!audioRunning) {
                nativeClose();
                return false;
            }
            
            // open audio
            if (nativeOpenAudio(audioFrameBuffer) != 0) {
                nativeClose();
                Log.e(TAG, "nativeOpenAudio() failed");
                return false;
            }
            
            if (!audioRunning) {
                nativeClose();
                return false;
            }

            int sampleRate = getAudioSampleRate();
            int sampleFormat = getAudioSampleFormat();
            int numChannels = getAudioNumChannels();
            
            if (sampleFormat != 0 && sampleFormat != 1) {
                nativeClose();
                Log.e(TAG, "Invalid sample format: " + sampleFormat);
                return false;
            }
            
            if (sampleRate == 0) {
                nativeClose();
                Log.e(TAG, "Unknown sample rate");
                return false;
            }
            
            if (numChannels == 0) {
                nativeClose();
                Log.e(TAG, "Invalid number of channels");
                return false;
            }
                    
            // initialize audio track
            int mono = AudioFormat.CHANNEL_CONFIGURATION_MONO;
            int stereo = AudioFormat.CHANNEL_CONFIGURATION_STEREO;
            int pcm_8bit = AudioFormat.ENCODING_PCM_8BIT;
            int pcm_16bit = AudioFormat.ENCODING_PCM_16BIT;
            
            // Any channel count other than 1 is played as stereo; for example, 6 channels still
            // map to stereo.
            int channelConfig = (numChannels == 1) ? mono : stereo; 
            int audioFormat = (sampleFormat == 0) ? pcm_8bit : pcm_16bit; 
            
            // The configured size is only raised to the platform minimum for this rate, layout and
            // encoding, never lowered.
            int minBufferSize = AudioTrack.getMinBufferSize(sampleRate, channelConfig, audioFormat);
            if (bufferSize < minBufferSize) {
                bufferSize = minBufferSize;
            }            
            // Rounds down to whole thousands, so 123456 becomes 123000; the result is written
            // back, so getBufferSize() reports it after start.
            bufferSize = (bufferSize / 1000) * 1000;
            
            audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, 
                    channelConfig, audioFormat, bufferSize, 
                    AudioTrack.MODE_STREAM);
            
            // set notification update interval (every half second of audio)
            audioTrack.setPositionNotificationPeriod(sampleRate / 2);
            // Periodic callbacks every sampleRate/2 frames (22050 at 44100 Hz) move the status to
            // playing and keep the stall timer from firing.
            audioTrack.setPlaybackPositionUpdateListener(this);            
        } catch (Exception e) {
            Log.i(TAG, "Exception: " + e.getMessage());
            nativeClose();
            return false;
        } catch (java.lang.Error ee) {
            Log.i(TAG, "Error: " + ee.getMessage());
            return false;
        }

        return true;
    }
    
    public void setDataSource(String url) {
        uri = url;
        mimeType = null;
    }
        
    public void setDataSource(String url, String mime) {
        uri = url;
        mimeType = mime;
    }
    
    public void setHttpRequestHeaders(String headers) {
        httpRequestHeaders = headers;
    }
    
    // must be called before start()
    public void setBufferSize(int bsize) {
        // Read only by initAudio(); audioFrameBuffer keeps the size it was allocated with at
        // construction.
        bufferSize = bsize;
    }

    public int getBufferSize() {
        return bufferSize;
    }
        
    // must be called before start()
    public void setBufferingTimeout(int bufferingTimeoutMs) {
        // Used for the first timer in start() and again each time the status falls back to
        // buffering.
        bufferingTimeout = bufferingTimeoutMs; 
    }

    /**
     * Start is accepted only from stopped; a player that is still stopping rejects it until its
     * worker posts the stopped status.
     */
    public boolean start() {
        if (status != FFMPEG_PLAYER_STATUS_STOPPED)
            return false;
        
        setStatus(FFMPEG_PLAYER_STATUS_BUFFERING);
    
        // start audio playback
        audioRunning = true;
        timeout = false;
        audioProcessingThread = new Thread(audioProcessingTask);
        audioProcessingThread.start();                

        // set buffering timeout notification (will also be reset when
        // audio starts playing)
        handler.removeCallbacks(audioTimeoutNotif);
        // The first periodic callback replaces this long wait with the 5000 ms stall timer via
        // audioPlayingNotif.
        handler.postDelayed(audioTimeoutNotif, bufferingTimeout);
        
        return true;
    }
    
    /**
     * Returns without waiting; the stopped status arrives later, once the worker has released the
     * track and posted audioStoppedNotif.
     */
    public void stop() {
        if (status != FFMPEG_PLAYER_STATUS_STOPPED && 
            status != FFMPEG_PLAYER_STATUS_STOPPING) { 
            setStatus(FFMPEG_PLAYER_STATUS_STOPPING);
            handler.removeCallbacks(audioTimeoutNotif);
            audioRunning = false;
            nativeAbort();
        }
    }
}
