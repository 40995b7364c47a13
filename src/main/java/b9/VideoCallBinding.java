/*
 * View binding for the video_call layout. inflate inflates the layout and hands the root to bind,
 * which looks up nine child views by id in a fixed order. It returns a binding holding them all,
 * or throws NullPointerException naming the first id it could not find.
 */
package b9;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import a9.R;

public final class VideoCallBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clInCall;

  @NonNull
  public final ConstraintLayout clFullscreenIncomingCall;

  @NonNull
  public final WebView wvJitsi;

  @NonNull
  public final LottieAnimationView lvLoading;

  @NonNull
  public final TextView tvLoading;

  @NonNull
  public final TextView tvCalling;

  @NonNull
  public final Button btnSwitchCamera;

  @NonNull
  public final Button btnPickup;

  @NonNull
  public final Button btnReject;

  /**
   * Private, and bind only calls it after every view was found, so no field is null.
   */
  private VideoCallBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clInCall,
      @NonNull ConstraintLayout clFullscreenIncomingCall, @NonNull WebView wvJitsi,
      @NonNull LottieAnimationView lvLoading, @NonNull TextView tvLoading, @NonNull TextView tvCalling,
      @NonNull Button btnSwitchCamera, @NonNull Button btnPickup, @NonNull Button btnReject) {
    this.rootView = rootView;
    this.clInCall = clInCall;
    this.clFullscreenIncomingCall = clFullscreenIncomingCall;
    this.wvJitsi = wvJitsi;
    this.lvLoading = lvLoading;
    this.tvLoading = tvLoading;
    this.tvCalling = tvCalling;
    this.btnSwitchCamera = btnSwitchCamera;
    this.btnPickup = btnPickup;
    this.btnReject = btnReject;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoCallBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the root comes back unattached, and the caller must add
    // getRoot() to a container itself.
    return bind(inflater.inflate(R.layout.video_call, null, false));
  }

  @NonNull
  public static VideoCallBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up, so after a break it names the first missing view.
    int id;
    // A break out of this labelled block skips the return and reaches the error below.
    missingId: {
      // ViewBindings.findChildViewById searches only the root's descendants, never the root
      // itself.
      id = R.id.cl_in_call;
      ConstraintLayout clInCall = ViewBindings.findChildViewById(rootView, id);
      if (clInCall == null) {
        break missingId;
      }
      id = R.id.cl_fullscreen_incoming_call;
      ConstraintLayout clFullscreenIncomingCall = ViewBindings.findChildViewById(rootView, id);
      if (clFullscreenIncomingCall == null) {
        break missingId;
      }
      id = R.id.wv_jitsi;
      WebView wvJitsi = ViewBindings.findChildViewById(rootView, id);
      if (wvJitsi == null) {
        break missingId;
      }
      id = R.id.lv_loading;
      LottieAnimationView lvLoading = ViewBindings.findChildViewById(rootView, id);
      if (lvLoading == null) {
        break missingId;
      }
      id = R.id.tv_loading;
      TextView tvLoading = ViewBindings.findChildViewById(rootView, id);
      if (tvLoading == null) {
        break missingId;
      }
      id = R.id.tv_calling;
      TextView tvCalling = ViewBindings.findChildViewById(rootView, id);
      if (tvCalling == null) {
        break missingId;
      }
      id = R.id.btn_switch_camera;
      Button btnSwitchCamera = ViewBindings.findChildViewById(rootView, id);
      if (btnSwitchCamera == null) {
        break missingId;
      }
      id = R.id.btn_pickup;
      Button btnPickup = ViewBindings.findChildViewById(rootView, id);
      if (btnPickup == null) {
        break missingId;
      }
      id = R.id.btn_reject;
      Button btnReject = ViewBindings.findChildViewById(rootView, id);
      if (btnReject == null) {
        break missingId;
      }
      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new VideoCallBinding((ConstraintLayout) rootView, clInCall, clFullscreenIncomingCall, wvJitsi,
          lvLoading, tvLoading, tvCalling, btnSwitchCamera, btnPickup, btnReject);
    }
    // getResourceName gives the full resource name, ending in "id/" and the entry, e.g.
    // "id/btn_reject".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
