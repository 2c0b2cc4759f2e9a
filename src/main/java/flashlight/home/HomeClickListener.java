/*
 * Routes clicks from home-screen views to five behaviors picked by the caseId given at
 * construction, all acting on one HomeFragment. Id 0 toggles the torch when the
 * big-flash-as-switch setting is on. Id 1 navigates through the fragment's navigation controller,
 * and id 2 hides the brightness card and returns to the torch view. Id 3 builds and shows a color
 * picker dialog, and any other id runs the SOS button. Most branches read the fragment's view
 * binding, so they must run while it is set, or its check throws.
 */
package flashlight.home;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.belritec.apps.flashlight.R;
import com.belritec.apps.flashlight.ui.fragments.HomeFragment;

import app.DialogParams;
import checks.NullChecks;
import collections.DequeList;
import colorpicker.ColorWheelView;
import colorpicker.Styleables;
import colorpicker.WheelListener;
import compat.CompatUtils;
import databinding.HomeBinding;
import dialog.DialogBuilder;
import graphics.PaintBuilder;
import navigation.Action;
import navigation.BackStackEntry;
import navigation.Destination;
import navigation.NavigationController;
import navigation.NavigationOptions;
import renderer.WheelRenderer;
import slider.BrightnessSlider;
import slider.OpacitySlider;
import util.Helpers;

import java.util.ArrayList;
import java.util.Arrays;

import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobSupport;

public final class HomeClickListener implements View.OnClickListener {

    /**
     * Selects the onClick branch. Any value other than 0 to 3, including negatives, reaches the
     * SOS branch.
     */
    public final int caseId;
    public final HomeFragment fragment;

    public HomeClickListener(HomeFragment fragment, int caseId) {
        this.caseId = caseId;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        HomeFragment this$0 = this.fragment;
        switch (this.caseId) {
            case 0:
                NullChecks.checkParameter("this$0", this$0);
                // The click toggles the torch only when the big flash button is set to act as a
                // switch. Otherwise it is ignored.
                if (this$0.bigFlashAsSwitch) {
                    this$0.onTorchButtonClick();
                }
                return;
            case 1: {
                NullChecks.checkParameter("this$0", this$0);
                // Navigate along action 2131296320 when the current destination is 2131296483
                Destination current = Helpers.findNavController(this$0).getCurrentDestination();
                if (current != null && 2131296483 == current.id) {
                    Bundle args = new Bundle();
                    NavigationController controller = Helpers.findNavController(this$0);
                    // The current node is the destination of the last back-stack entry, or the
                    // graph itself when the stack is empty. With neither, the controller cannot
                    // navigate, and the exception below reports it.
                    DequeList backQueue = controller.backQueue;
                    Destination currentNode;
                    if (backQueue.isEmpty()) {
                        currentNode = controller.graph;
                    } else {
                        currentNode = ((BackStackEntry) backQueue.last()).destination;
                    }
                    if (currentNode == null) {
                        throw new IllegalStateException("No current destination found. Ensure a navigation graph has been set for NavController " + controller + ".");
                    }
                    // When the current node has this action, the action supplies the target id,
                    // the options and the default arguments.
                    Action action = currentNode.getAction(R.id.action_homeFragment_to_settingsFragment);
                    Bundle bundle = null;
                    NavigationOptions navOptions;
                    int destinationId;
                    if (action != null) {
                        navOptions = action.navOptions;
                        Bundle defaultArgs = action.defaultArguments;
                        destinationId = action.destinationId;
                        // Defaults are copied into a new Bundle, so merging the call's arguments
                        // on top never writes into the action's own bundle.
                        if (defaultArgs != null) {
                            bundle = new Bundle();
                            bundle.putAll(defaultArgs);
                        }
                    } else {
                        // With no action on the current node, the fixed id becomes the destination
                        // and no options apply. A failed lookup then raises the
                        // "action/destination" message.
                        destinationId = 2131296320;
                        navOptions = null;
                    }
                    if (bundle == null) {
                        bundle = new Bundle();
                    }
                    // args is empty, so the bundle holds only the action's defaults, or nothing.
                    bundle.putAll(args);
                    // A zero destination is allowed only as a pure pop. With a popUpTo id set, the
                    // stack is popped to it (inclusive per the options) and destination listeners
                    // are told only if something was popped. No new screen opens.
                    if (destinationId == 0 && navOptions != null) {
                        int popUpToId = navOptions.popUpToId;
                        if (popUpToId != -1) {
                            boolean inclusive = navOptions.popUpToInclusive;
                            if (popUpToId != -1 && controller.popBackStack(popUpToId, inclusive, false)) {
                                controller.dispatchDestinationChanged();
                            }
                            return;
                        }
                    }
                    if (destinationId == 0) {
                        throw new IllegalArgumentException(("Destination id == 0 can only be used in conjunction with a valid navOptions.popUpTo").toString());
                    }
                    // findDestination resolves the id against the graph. Null means the target
                    // cannot be reached, and the message shows it by display name.
                    Destination node = controller.findDestination(destinationId);
                    if (node == null) {
                        int baseId = Destination.baseId;
                        Context navContext = controller.context;
                        String name = CompatUtils.displayName(navContext, destinationId);
                        if (action == null) {
                            throw new IllegalArgumentException("Navigation action/destination " + name + " cannot be found from the current destination " + currentNode);
                        }
                        String message = "Navigation destination " + name + " referenced from action " + CompatUtils.displayName(navContext, 2131296320) + " cannot be found from the current destination " + currentNode;
                        throw new IllegalArgumentException(message.toString());
                    }
                    // Navigates with the merged bundle and the action's options, which are null
                    // when no action was found.
                    controller.navigate(node, bundle, navOptions);
                }
                return;
            }
            case 2:
                NullChecks.checkParameter("this$0", this$0);
                HomeBinding homeBinding = this$0.binding;
                if (homeBinding == null) {
                    NullChecks.throwUninitialized("binding");
                    throw null;
                }
                // Swaps the brightness card for the flashlight card and torch button.
                homeBinding.cvBrightness.setVisibility(View.GONE);
                HomeBinding homeBinding2 = this$0.binding;
                if (homeBinding2 == null) {
                    NullChecks.throwUninitialized("binding");
                    throw null;
                }
                homeBinding2.cvFlashLight.setVisibility(View.VISIBLE);
                HomeBinding homeBinding3 = this$0.binding;
                if (homeBinding3 == null) {
                    NullChecks.throwUninitialized("binding");
                    throw null;
                }
                homeBinding3.torchBtn.setVisibility(View.VISIBLE);
                HomeBinding homeBinding4 = this$0.binding;
                if (homeBinding4 == null) {
                    NullChecks.throwUninitialized("binding");
                    throw null;
                }
                // The label's format string is filled with 0, matching the slider reset below.
                String text = this$0.getString(2131886113);
                NullChecks.checkValue("getString(...)", text);
                String format = String.format(text, Arrays.copyOf(new Object[]{0}, 1));
                homeBinding4.tv_screen_text.setText(format);
                HomeBinding homeBinding5 = this$0.binding;
                if (homeBinding5 == null) {
                    NullChecks.throwUninitialized("binding");
                    throw null;
                }
                homeBinding5.sbBrightness.setValue(0.0f);
                // torchEnabled is set before the torch handler runs, so that handler sees the
                // torch as usable.
                this$0.torchEnabled = true;
                WindowManager.LayoutParams attributes = this$0.requireActivity().getWindow().getAttributes();
                // -1 is the platform's "no override" brightness, so the window goes back to the
                // system brightness.
                attributes.screenBrightness = -1.0f;
                this$0.requireActivity().getWindow().setAttributes(attributes);
                HomeBinding homeBinding6 = this$0.binding;
                if (homeBinding6 == null) {
                    NullChecks.throwUninitialized("binding");
                    throw null;
                }
                homeBinding6.ivTorch.setImageResource(R.drawable.ic_flash_picture);
                this$0.onTorchButtonClick();
                // When the torch is still off after onTorchButtonClick, the static flashOnStart
                // flag is cleared.
                if (!this$0.torchOn) {
                    HomeFragment.flashOnStart = false;
                }
                return;
            case 3: {
                NullChecks.checkParameter("this$0", this$0);
                // Builds and shows the color picker dialog
                Context context = this$0.requireContext();
                // Five swatch slots, all empty at first. Only slot 0 is filled later, with -1.
                Integer[] initialSwatches = {null, null, null, null, null};
                // Adding 0.5 before the int cast rounds a non-negative pixel size to the nearest
                // whole pixel: 15.6 becomes 16, and 15.4 becomes 15.
                int dimension = (int) (context.getResources().getDimension(2131165285) + 0.5f);
                int dimension2 = (int) (context.getResources().getDimension(2131165278) + 0.5f);
                DialogBuilder builder = new DialogBuilder(context, 0);
                LinearLayout outer = new LinearLayout(context);
                outer.setOrientation(LinearLayout.VERTICAL);
                outer.setGravity(1);
                outer.setPadding(dimension, dimension2, dimension, 0);
                // Full width, zero height and weight 1 make the wheel take whatever vertical space
                // the sliders leave.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, 0);
                layoutParams.weight = 1.0f;
                ColorWheelView picker = new ColorWheelView(context);
                // The picker's fields are primed by hand before theme attributes are read:
                // density, full lightness and alpha, empty swatches, transparent paints and fresh
                // listener lists.
                picker.density = 8;
                picker.lightnessValue = 1.0f;
                picker.alphaValue = 1.0f;
                picker.initialColors = new Integer[]{null, null, null, null, null};
                picker.colorSelection = 0;
                Paint wheelPaint = PaintBuilder.newPaint().paint;
                wheelPaint.setColor(0);
                picker.colorWheelFill = wheelPaint;
                Paint selectorPaint = PaintBuilder.newPaint().paint;
                selectorPaint.setColor(0);
                picker.selectorStroke = selectorPaint;
                picker.alphaPatternPaint = PaintBuilder.newPaint().paint;
                ArrayList listeners = picker.colorChangedListeners = new ArrayList<>();
                picker.colorSelectedListeners = new ArrayList<>();
                picker.selectionHandler = new WheelListener(picker);
                // Attributes come from the context's theme with no attribute set. Each index falls
                // back to its default (density 10, colors -1) when the theme sets nothing.
                TypedArray typedArray = context.obtainStyledAttributes(null, Styleables.colorPicker);
                picker.density = typedArray.getInt(3, 10);
                picker.initialColor = typedArray.getInt(4, -1);
                picker.pickerTextColor = typedArray.getInt(10, -1);
                int wheelType = typedArray.getInt(12, 0);
                // Wheel type 1 maps to renderer 2, and every other value maps to renderer 1.
                WheelRenderer renderer = Helpers.createRenderer(wheelType != 0 && wheelType == 1 ? 2 : 1);
                picker.alphaSliderId = typedArray.getResourceId(1, 0);
                picker.lightnessSliderId = typedArray.getResourceId(6, 0);
                picker.setRenderer(renderer);
                picker.setDensity(picker.density);
                picker.setColor(picker.initialColor, true);
                // The TypedArray is recycled once its values are copied out, and it must not be
                // read after that.
                typedArray.recycle();
                outer.addView(picker, layoutParams);
                DialogParams params = (DialogParams) builder.params;
                // The container holding the wheel becomes the dialog's custom view, under a
                // string-resource title.
                params.view = outer;
                params.title = this$0.getString(2131886288);
                initialSwatches[0] = -1;
                // These calls replace the themed renderer and density, so the shown wheel always
                // uses renderer 1 and density 12.
                picker.setRenderer(Helpers.createRenderer(1));
                picker.setDensity(12);
                // Every wheel color change goes to ColorChangeListener, which repaints the home
                // screen.
                listeners.add(new ColorChangeListener(this$0));
                String positiveText = this$0.getString(2131886271);
                EmptyDialogListener empty = new EmptyDialogListener();
                params.positiveText = positiveText;
                params.positiveListener = empty;
                Integer selectedIndex = 0;
                int filled = 0;
                // Counts the filled swatches from the start and takes the middle one. Here only
                // slot 0 is set, so the loop runs once, filled becomes 1 and the index 1/2 is 0,
                // which gives color -1.
                while (filled < 5 && initialSwatches[filled] != null) {
                    filled++;
                    selectedIndex = filled / 2;
                }
                int selectedIndex2 = selectedIndex;
                picker.initialColors = initialSwatches;
                picker.colorSelection = selectedIndex2;
                Integer num = initialSwatches[selectedIndex2];
                // A null swatch would fall back to -1.
                picker.setColor(num != null ? num.intValue() : -1, true);
                picker.setShowBorder(true);
                Context dialogContext = params.context;
                // Both sliders are built on the dialog's context and share the same rounded height
                // resource.
                LinearLayout.LayoutParams hueLayoutParams = new LinearLayout.LayoutParams(-1, (int) (dialogContext.getResources().getDimension(2131165284) + 0.5f));
                BrightnessSlider lightnessSlider = new BrightnessSlider(dialogContext);
                lightnessSlider.barPaint = PaintBuilder.newPaint().paint;
                lightnessSlider.solidPaint = PaintBuilder.newPaint().paint;
                PaintBuilder holder2 = PaintBuilder.newPaint();
                ((Paint) holder2.paint).setColor(-1);
                ((Paint) holder2.paint).setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                // A white paint with CLEAR transfer mode, so drawing with it erases pixels instead
                // of painting.
                lightnessSlider.clearingStroke = (Paint) holder2.paint;
                lightnessSlider.setLayoutParams(hueLayoutParams);
                outer.addView(lightnessSlider);
                // Linking the slider to the wheel lets each one follow the other's lightness.
                picker.setLightnessSlider(lightnessSlider);
                Integer hueIndex = 0;
                int filledHue = 0;
                // Same middle-swatch count as above, again index 0, so the slider starts at swatch
                // -1.
                while (filledHue < 5 && initialSwatches[filledHue] != null) {
                    filledHue++;
                    hueIndex = filledHue / 2;
                }
                lightnessSlider.setColor(initialSwatches[hueIndex.intValue()]);
                lightnessSlider.setShowBorder(true);
                LinearLayout.LayoutParams lightnessLayoutParams = new LinearLayout.LayoutParams(-1, (int) (dialogContext.getResources().getDimension(2131165284) + 0.5f));
                OpacitySlider alphaSlider = new OpacitySlider(dialogContext);
                alphaSlider.alphaPatternPaint = PaintBuilder.newPaint().paint;
                alphaSlider.barPaint = PaintBuilder.newPaint().paint;
                alphaSlider.solidPaint = PaintBuilder.newPaint().paint;
                PaintBuilder holder3 = PaintBuilder.newPaint();
                ((Paint) holder3.paint).setColor(-1);
                ((Paint) holder3.paint).setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                alphaSlider.clearingStroke = (Paint) holder3.paint;
                alphaSlider.clearStroke = PaintBuilder.newPaint().paint;
                alphaSlider.setLayoutParams(lightnessLayoutParams);
                outer.addView(alphaSlider);
                // Linking works the same way as for the lightness slider, but for alpha.
                picker.setAlphaSlider(alphaSlider);
                Integer num2 = 0;
                int filledAlpha = 0;
                while (filledAlpha < 5 && initialSwatches[filledAlpha] != null) {
                    filledAlpha++;
                    num2 = filledAlpha / 2;
                }
                alphaSlider.setColor(initialSwatches[num2.intValue()]);
                alphaSlider.setShowBorder(true);
                // The dialog is created and shown only after the wheel and both sliders are in the
                // container.
                builder.create().show();
                return;
            }
            default:
                NullChecks.checkParameter("this$0", this$0);
                // Any running SOS job is cancelled and the torch switched off before the
                // permission check, so an old alert never keeps running next to a new one.
                Job sosJob = this$0.sosJob;
                if (sosJob != null) {
                    sosJob.cancel(null);
                    this$0.setTorch(false);
                }
                // Without CALL_PHONE, only the permission request is launched, and no alert starts
                // on this click.
                if (ContextCompat.checkSelfPermission(this$0.requireContext(), "android.permission.CALL_PHONE") != PackageManager.PERMISSION_GRANTED) {
                    this$0.callPermissionLauncher.launch("android.permission.CALL_PHONE");
                } else {
                    // With no saved number, the number dialog opens, yet startSosAlert still runs
                    // right after. A known number only lights the icon first.
                    if (HomeFragment.sosNumber == null) {
                        this$0.showSosNumberDialog();
                    } else {
                        HomeBinding homeBinding7 = this$0.binding;
                        if (homeBinding7 != null) {
                            homeBinding7.ivFlashlightSos.setImageResource(R.drawable.ic_sos_active);
                        } else {
                            NullChecks.throwUninitialized("binding");
                            throw null;
                        }
                    }
                    this$0.startSosAlert();
                }
                if (this$0.soundFeedback) {
                    // Each click creates its own player, which releases itself when playback
                    // completes.
                    MediaPlayer clickSound = MediaPlayer.create(this$0.requireContext(), R.raw.camera_click);
                    clickSound.setOnCompletionListener(MediaPlayer::release);
                    clickSound.start();
                }
                if (this$0.hapticFeedback) {
                    HomeBinding homeBinding8 = this$0.binding;
                    if (homeBinding8 == null) {
                        NullChecks.throwUninitialized("binding");
                        throw null;
                    }
                    View btnSos = homeBinding8.ivFlashlightSos;
                    NullChecks.checkValue("btnSos", btnSos);
                    // Haptic feedback is given only on SDK 33 and lower; newer versions get none
                    // from this branch.
                    if (Build.VERSION.SDK_INT <= 33) {
                        btnSos.performHapticFeedback(1, 2);
                    }
                }
                return;
        }
    }
}
