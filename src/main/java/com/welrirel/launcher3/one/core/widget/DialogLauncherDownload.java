/*
 * Shows a download-progress dialog for a program, built on FxcDialog with a custom layout whose
 * top bar is hidden. The constructor inflates the layout and caches its program-name text, percent
 * text, icon and progress bar views. Callers set programName and iconUrl before calling show(),
 * which reads them to build the coloured prompt and to load the icon, and then call setPrecent or
 * setStatusMgs to update the percent line while the download runs. The remaining fields travel
 * with the dialog for callers; the dialog's own display uses only programName, iconUrl and
 * precent.
 */
package com.welrirel.launcher3.one.core.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zentaria.lib.widget.colorstrings.ColoredString;
import com.zentaria.lib.widget.colorstrings.StringPainter;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.welrirel.fxc.share.dialog.FxcDialog;
import com.welrirel.launcher3.R;
import com.welrirel.launcher3.one.parse.intent.run.RunApp;

import java.util.ArrayList;
import java.util.List;

public class DialogLauncherDownload extends FxcDialog{
    private String pid;
    private String programName;
    private String iconUrl;
    private long precent;
    private String actionName;
    private String param;
    private String packageName;
    private RunApp runApp;
    private String appName;

    public RunApp getRunApp() {
        return runApp;
    }

    public void setRunApp(RunApp runApp) {
        this.runApp = runApp;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    private TextView programTextView;
    private TextView precentTextView;
    private ImageView programIcon;
    private ProgressBar precentProgress;
    private List<ColoredString> coloredStringsList = new ArrayList<ColoredString>();

    public DialogLauncherDownload(Context context){
        this(context, R.style.FxcDialog);
    }

    /**
     * The custom view must be set before the findViewById calls, since those views exist only in
     * that layout; the panel width comes from a dimension resource, so it scales with screen
     * density.
     */
    public DialogLauncherDownload(Context context, int theme){
        super(context, theme);
        setCustomView(R.layout.inner_layout_dialog_laduncher_download, context);
        setPanelLayoutWidth(context.getResources().getDimensionPixelOffset(R.dimen.launcher_download_dialog_width));

        programTextView = (TextView)(this.findViewById(R.id.id_program_name));
        precentTextView = (TextView)(this.findViewById(R.id.id_progress_txt));
        programIcon = (ImageView)(this.findViewById(R.id.id_icon));
        precentProgress = (ProgressBar)(this.findViewById(R.id.id_download_progress));

        // mLinearLayoutTopView is inherited from FxcDialog; hiding it leaves only the custom
        // layout visible.
        mLinearLayoutTopView.setVisibility(View.GONE);
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getProgramName() {
        return programName;
    }

    public void setProgramName(String programName) {
        this.programName = programName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public long getPrecent() {
        return precent;
    }

    public String getActionName() {
        return actionName;
    }

    public void setActionName(String actionName) {
        this.actionName = actionName;
    }

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    /**
     * Writes the same number to both views: 45 gives the text "45%" and progress 45. The long is
     * cast to int for the progress bar.
     */
    public void setPrecent(long precent) {
        this.precent = precent;
        if(precentTextView != null) {
            precentTextView.setText(String.valueOf(precent) + "%");
        }
        if(precentProgress != null) {
            precentProgress.setProgress((int)precent);
        }
    }

    /**
     * Uses the same TextView as the percent text, so the message stays until the next setPrecent
     * call replaces it.
     */
    public void setStatusMgs(String mgs) {
        if(precentTextView != null) {
            precentTextView.setText(mgs);
        }
    }

    /**
     * programName and iconUrl are read only here, so values set after show() have no effect until
     * the dialog is shown again.
     */
    @Override
    public void show() {
        super.show();

        if(programTextView != null) {
            // The list is a field reused on every show, so it is cleared first; otherwise each
            // show would append three more pieces to the prompt.
            coloredStringsList.clear();
            coloredStringsList.add(new ColoredString(Color.parseColor("#EEEEEE"), mContext.getResources().getString(R.string.priorload)));
            // The program name is wrapped in quotes and given its own colour between the two
            // resource strings, which share the light grey colour.
            coloredStringsList.add(new ColoredString(Color.parseColor("#fad961"), "\"" + programName + "\""));
            coloredStringsList.add(new ColoredString(Color.parseColor("#EEEEEE"), mContext.getResources().getString(R.string.pls_wait)));

            SpannableStringBuilder spannablestringbuilder = StringPainter.getColoredText(coloredStringsList);
            programTextView.setText(spannablestringbuilder, TextView.BufferType.SPANNABLE);
        }

        // With no icon URL the icon view is left as the layout provides it; ImageLoader loads the
        // image asynchronously into the view.
        if(!TextUtils.isEmpty(iconUrl) && programIcon != null) {
            ImageLoader.getInstance().displayImage(iconUrl, programIcon);
        }
    }
}
