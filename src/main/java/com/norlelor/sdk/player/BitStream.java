/*
 * Pairs a video stream with an audio stream and reads definition, audio type and language through
 * them. Both streams start as fresh default objects.
 */
package com.norlelor.sdk.player;

/**
 * A playable stream of a media: one video stream (definition) with one audio stream.
 */
public class BitStream implements Cloneable {
    private VideoStream videoStream = new VideoStream();
    private AudioStream audioStream = new AudioStream();

    public static BitStream buildBitStreamFrom(int definition) {
        BitStream bitStream = new BitStream();
        // Only the definition is set; the audio stream keeps its defaults.
        bitStream.videoStream.setDefinition(definition);
        return bitStream;
    }

    public VideoStream getVideoStream() {
        return videoStream;
    }

    public void setVideoStream(VideoStream videoStream) {
        // Must not be null, because getDefinition and toString read through this field.
        this.videoStream = videoStream;
    }

    public AudioStream getAudioStream() {
        return audioStream;
    }

    public void setAudioStream(AudioStream audioStream) {
        this.audioStream = audioStream;
    }

    public int getDefinition() {
        return videoStream.getDefinition();
    }

    public int getAudioType() {
        return audioStream.getAudioType();
    }

    public String getLanguageId() {
        return audioStream.getLanguageId();
    }

    @Override
    public String toString() {
        // Built from the getters, so it shows the values of the current streams.
        return "BitStream{definition=" + getDefinition() + ", audioType=" + getAudioType() + ", lang=" + getLanguageId() + "}";
    }
}
