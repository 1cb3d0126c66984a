/*
 * Builds AI recognition controllers for a player. The public overloads fill in what the caller
 * left out, such as a view, a config or a dedicated container, and all end in
 * createAIRecognizeControllerInner. That method makes sure the AIRecognizeAdapter carries a view,
 * constructs the AIRecognizeController with the application context, links the controller back
 * into the adapter and then runs initPingback. initPingback starts a PingbackManager when
 * PingbackFactory has no instance and makes sure ProductAdapterManager holds a product adapter.
 * The adapter is the shared state: container, player, view, config, callbacks and controller all
 * hang off it.
 */
package com.norlelor.video.player.feature.airecognize;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.norlelor.sdk.player.IMediaPlayer;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.player.feature.airecognize.controller.AIRecognizeAdapter;
import com.norlelor.video.player.feature.airecognize.controller.AIRecognizeController;
import com.norlelor.video.player.feature.airecognize.controller.AIRecognizeLotteryDrawController;
import com.norlelor.video.player.feature.airecognize.controller.IAIRecognizeController;
import com.norlelor.video.player.feature.airecognize.controller.IAIRecognizeControllerCallback;
import com.norlelor.video.player.feature.airecognize.controller.IAIRecognizeControllerConfig;
import com.norlelor.video.player.feature.airecognize.controller.IAIRecognizeEventListener;
import com.norlelor.video.player.feature.airecognize.controller.IAIRecognizeExtraController;
import com.norlelor.video.player.feature.airecognize.controller.IAIRecognizeView;
import com.norlelor.video.player.feature.airecognize.manufacturer.AIRecognizeManufacturerConfig;
import com.norlelor.video.player.feature.airecognize.manufacturer.AIRecognizeProductAdapterImpl;
import com.norlelor.video.player.feature.airecognize.ui.viewcontroller.AIRecognizeShowController;
import com.norlelor.video.player.feature.pingback.IPingbackFactory;
import com.norlelor.video.player.feature.pingback.PingbackFactory;
import com.norlelor.video.player.feature.pingback.PingbackManager;
import com.norlelor.video.player.feature.productadapter.IProductAdapter;
import com.norlelor.video.player.feature.productadapter.ProductAdapterManager;

import java.util.ArrayList;
import java.util.List;

public class AIRecognizeControllerGenerator {
    private static final String TAG = "AIRecognizeControllerGenerator";

    /**
     * Runs after every controller creation, so repeated creations repeat both checks; a product
     * adapter that is already registered is kept, and the default AIRecognizeProductAdapterImpl is
     * installed only when none is set.
     */
    private static void initPingback() {
        IPingbackFactory pingbackFactory = PingbackFactory.instance();
        if (pingbackFactory == null) {
            // The manager is started but not kept here; whether another one is started on a later
            // creation depends only on what PingbackFactory.instance() returns at that time.
            PingbackManager pingback = new PingbackManager();
            pingback.start();
        }
        if ("manufacturer".equals("manufacturer")) {
            IProductAdapter adapter = ProductAdapterManager.getsInstance().getProductAdapter();
            if (adapter == null) {
                adapter = new AIRecognizeProductAdapterImpl();
            }
            // Called even when the adapter was already registered, in which case the same object
            // is stored again.
            ProductAdapterManager.getsInstance().setProductAdapter(adapter);
        }
    }

    /**
     * Creates the default AIRecognizeShowController view on the container, using the container's
     * own context, then continues with the overload that takes an explicit view.
     */
    public static IAIRecognizeController createAIRecognizeController(ViewGroup aiRecognizeContainer, IMediaPlayer mediaPlayer, IAIRecognizeControllerConfig config, IAIRecognizeControllerCallback controllerCallback, IAIRecognizeEventListener eventListener) {
        IAIRecognizeView recognizeView = new AIRecognizeShowController(aiRecognizeContainer.getContext(), aiRecognizeContainer);
        return createAIRecognizeController(aiRecognizeContainer, recognizeView, mediaPlayer, config, controllerCallback, eventListener);
    }

    /**
     * Bundles container, player, view, config, callback and listener into one AIRecognizeAdapter,
     * which is the single object passed on.
     */
    public static IAIRecognizeController createAIRecognizeController(ViewGroup aiRecognizeContainer, IAIRecognizeView aiRecognizeView, IMediaPlayer mediaPlayer, IAIRecognizeControllerConfig config, IAIRecognizeControllerCallback controllerCallback, IAIRecognizeEventListener eventListener) {
        LogUtils.i(TAG, "create AIRecognizeController!");
        return createAIRecognizeController(aiRecognizeContainer, new AIRecognizeAdapter(aiRecognizeContainer, mediaPlayer, aiRecognizeView, config, controllerCallback, eventListener));
    }

    /**
     * Passes the adapter through untouched; if it carries no view, the inner method creates one on
     * this container.
     */
    public static IAIRecognizeController createAIRecognizeController(ViewGroup aiRecognizeContainer, AIRecognizeAdapter info) {
        return createAIRecognizeControllerInner(aiRecognizeContainer, info);
    }

    /**
     * Uses AIRecognizeManufacturerConfig as the config and inserts a new full-size FrameLayout
     * into the given container, so the recognition UI gets its own child layer. The adapter still
     * receives the outer container while the view is built on the child: for a container C, a
     * FrameLayout F is added to C with MATCH_PARENT width and height, the adapter gets C and a
     * null view, and the inner method then creates the AIRecognizeShowController on F. Each call
     * adds one more child to C.
     */
    public static IAIRecognizeController createAIRecognizeController(ViewGroup aiRecongizeContainer, IMediaPlayer mediaPlayer, IAIRecognizeControllerCallback controllerCallback, IAIRecognizeEventListener eventListener) {
        IAIRecognizeControllerConfig config = new AIRecognizeManufacturerConfig();
        ViewGroup realAIRecginizeContainer = new FrameLayout(aiRecongizeContainer.getContext());
        // A fixed tag lets this layer be located in the view hierarchy by tag.
        realAIRecginizeContainer.setTag("airecognize_controller_root_xxxyyy");
        ViewGroup.LayoutParams containerParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        aiRecongizeContainer.addView(realAIRecginizeContainer, containerParams);
        return createAIRecognizeControllerInner(realAIRecginizeContainer, new AIRecognizeAdapter(aiRecongizeContainer, mediaPlayer, null, config, controllerCallback, eventListener));
    }

    /**
     * Shared end point of every overload; accepts an adapter whose view may still be null.
     */
    private static IAIRecognizeController createAIRecognizeControllerInner(ViewGroup aiRecognizeContainer, AIRecognizeAdapter info) {
        LogUtils.i(TAG, "in AIRecognizeControllerInner!");
        // The controller gets the application context, which outlives any activity, while a view
        // created below uses the container's own context, since a view needs the context it is
        // shown in.
        Context context = aiRecognizeContainer.getContext().getApplicationContext();
        IAIRecognizeView recognizeView = info.getAIRecognizeView();
        // Fills a missing view before the controller is constructed, so the adapter handed to the
        // constructor always carries a view.
        if (recognizeView == null) {
            IAIRecognizeView newRecognizeView = new AIRecognizeShowController(aiRecognizeContainer.getContext(), aiRecognizeContainer);
            info.setAIRecoginzieView(newRecognizeView);
        }
        AIRecognizeController ctrler = new AIRecognizeController(info, context);
        // Links the controller back into the adapter, so the adapter ends up holding both the view
        // and the controller.
        info.setAIRecognizeController(ctrler);
        if (!"manufacturer".equals("manufacturer")) {
            List<IAIRecognizeExtraController> extraControllerList = new ArrayList<>();
            AIRecognizeLotteryDrawController lotteryDrawController = new AIRecognizeLotteryDrawController();
            ctrler.addRecognizeCtrlerListener(lotteryDrawController);
            extraControllerList.add(lotteryDrawController);
            ctrler.setExtraControllers(extraControllerList);
        }
        // Runs last, once the controller exists, on every creation.
        initPingback();
        return ctrler;
    }
}
