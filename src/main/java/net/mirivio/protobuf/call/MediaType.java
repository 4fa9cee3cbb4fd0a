/*
 * Describes a call's media as four boxed flags (audio, desktop, hdVideo, video) and a
 * videoResolution string in a mutable, serializable bean. Each flag getter turns an unset flag
 * into false. equals and hashCode still compare the boxed values, so unset and false stay
 * distinct. toString, equals and hashCode all walk the fields as audio, video, desktop, hdVideo,
 * videoResolution, which is not declaration order.
 */
package net.mirivio.protobuf.call;

import java.io.Serializable;

public final class MediaType implements Serializable {
  private Boolean audio;
  private Boolean desktop;
  private Boolean hdVideo;
  private Boolean video;
  private String videoResolution;

  /**
   * Like the other flag getters, returns false when the flag is unset or null.
   */
  public boolean getAudio() {
    return audio == null ? false : audio;
  }

  public void setAudio(Boolean audio) {
    this.audio = audio;
  }

  public boolean getDesktop() {
    return desktop == null ? false : desktop;
  }

  public void setDesktop(Boolean desktop) {
    this.desktop = desktop;
  }

  public boolean getHdVideo() {
    return hdVideo == null ? false : hdVideo;
  }

  public void setHdVideo(Boolean hdVideo) {
    this.hdVideo = hdVideo;
  }

  public boolean getVideo() {
    return video == null ? false : video;
  }

  public void setVideo(Boolean video) {
    this.video = video;
  }

  public String getVideoResolution() {
    return videoResolution;
  }

  public void setVideoResolution(String videoResolution) {
    this.videoResolution = videoResolution;
  }

  @Override
  public String toString() {
    return "MediaType{"
      + "audio=" + audio
      + ", video=" + video
      + ", desktop=" + desktop
      + ", hdVideo=" + hdVideo
      + "videoResolution=" + videoResolution;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || MediaType.class != o.getClass()) {
      return false;
    }
    MediaType mediaType = (MediaType) o;
    // Compares the boxed flags null-safely, so a MediaType with audio unset does not equal one
    // with audio set to FALSE.
    return (audio == null ? mediaType.audio == null : audio.equals(mediaType.audio))
      && (video == null ? mediaType.video == null : video.equals(mediaType.video))
      && (desktop == null ? mediaType.desktop == null : desktop.equals(mediaType.desktop))
      && (hdVideo == null ? mediaType.hdVideo == null : hdVideo.equals(mediaType.hdVideo))
      && (videoResolution == null ? mediaType.videoResolution == null : videoResolution.equals(mediaType.videoResolution));
  }

  @Override
  public int hashCode() {
    // Uses the same field order as equals. Reordering these lines changes the hash values but
    // keeps equal objects hashing alike. With every field null the result is 31^5 = 28,629,151.
    int result = 31 + (audio == null ? 0 : audio.hashCode());
    result = 31 * result + (video == null ? 0 : video.hashCode());
    result = 31 * result + (desktop == null ? 0 : desktop.hashCode());
    result = 31 * result + (hdVideo == null ? 0 : hdVideo.hashCode());
    result = 31 * result + (videoResolution == null ? 0 : videoResolution.hashCode());
    return result;
  }
}
