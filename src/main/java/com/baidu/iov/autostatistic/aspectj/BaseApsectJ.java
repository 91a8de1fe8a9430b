/*
 * Shared helpers for the aspect classes. A subclass builds a ReportData, fills in the page (the
 * Activity) and the visible sub-page (a fragment) through addPagePath, and optionally gathers
 * visible texts from a view tree through analysisView and analysisLayout. It then calls write,
 * which stamps the subclass's template id before handing the record to DataReporter. There are
 * also helpers to unwrap a Context to its Activity and to turn view ids into resource entry names.
 */
package com.baidu.iov.autostatistic.aspectj;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.baidu.iov.autostatistic.annotation.NoStatistics;
import com.baidu.iov.autostatistic.statistics.DataReporter;
import com.baidu.iov.autostatistic.statistics.ReportData;

import java.lang.reflect.Method;
import java.util.List;

/**
 * AspectJ基类
 */
public abstract class BaseApsectJ {

    /**
     * Uses the runtime class, so each concrete aspect logs under its own simple name.
     */
    public final String TAG = getClass().getSimpleName();
    /**
     * Resource names of framework ids take the form "android:id/...", which is how getIDName
     * recognizes them.
     */
    public final String VIEW_ID_ANDROID_PREFIX = "android:";

    /**
     * Maps null to "", so the isEmpty check in analysisView skips views with no text.
     */
    private String safeCharSequence2String(CharSequence cs) {
        if (cs != null) {
            return cs.toString();
        } else {
            return "";
        }
    }

    /**
     * 获取模版ID
     *
     * @return 模版ID
     */
    protected abstract int getTemplateID();

    /**
     * 添加页面路径
     *
     * @param context
     * @param reportData
     */
    protected void addPagePath(Context context, ReportData reportData) {
        // With a null argument the record is left untouched.
        if (reportData == null|| context == null) {
            return;
        }

        if (context instanceof Activity) {
            //setPage
            reportData.setPage(context.getClass().getCanonicalName());
            reportData.setPagePath(context.getClass().getCanonicalName());
            Activity activity = (Activity) context;
            // The framework FragmentManager.getFragments() exists only from API 26 (O), hence the
            // version check. The first framework fragment that is added, visible and resumed
            // becomes the sub-page, and the early return means support fragments are then not
            // examined.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && null != activity.getFragmentManager()) {
                List<Fragment> fragments = activity.getFragmentManager().getFragments();
                if (fragments != null && fragments.size() > 0) {
                    for (Fragment fragment : fragments) {
                        if (fragment.isAdded() && fragment.isVisible() && fragment.isResumed()) {
                            reportData.setSubPage(fragment.getClass().getCanonicalName());
                            reportData.setSubPagePath(fragment.getClass().getCanonicalName());
                            return;
                        }
                    }
                }
            }
        }

        //setSubPath
        if (context instanceof FragmentActivity) {
            // Reached when no framework fragment matched. Because FragmentActivity extends
            // Activity, the page fields were already set above. Again the first support fragment
            // in list order that is added, visible and resumed wins.
            List<androidx.fragment.app.Fragment> fragments = ((FragmentActivity) context).getSupportFragmentManager().getFragments();
            if (fragments != null && fragments.size() > 0) {
                for (androidx.fragment.app.Fragment fragment : fragments) {
                    if (fragment.isAdded() && fragment.isVisible() && fragment.isResumed()) {
                        reportData.setSubPage(fragment.getClass().getCanonicalName());
                        reportData.setSubPagePath(fragment.getClass().getCanonicalName());
                        return;
                    }
                }
            }
        }
    }

    /**
     * 分析布局<br>
     *
     * @param parent <br>
     * @param reportData
     */
    protected void analysisLayout(ViewGroup parent, ReportData reportData) {
        // Fullness is checked only when a layout is entered, so children of the current loop are
        // still passed to analysisView after the record fills.
        if (reportData != null && reportData.isContentFull()) {
            return;
        }
        int childSize = parent.getChildCount();
        for (int i = 0; i < childSize; i++) {
            View childAt = parent.getChildAt(i);

            // A non-null child always passes this test, so the walk goes through analysisView,
            // which sends nested ViewGroups back here. The result is a depth-first walk in child
            // order.
            if (childAt instanceof View) {
                analysisView(childAt, reportData);
            } else {
                analysisLayout((ViewGroup) childAt, reportData);
            }
        }
    }

    /**
     * 分析View<br>
     *
     * @param v
     */
    protected void analysisView(View v, ReportData reportData) {
        if (reportData == null || v == null) {
            return;
        }
        // ViewGroups only recurse; text is taken from leaf views alone.
        if (v instanceof ViewGroup) {
            analysisLayout((ViewGroup) v, reportData);
        } else {
            CharSequence charSequence;
            // Button, EditText and CheckedTextView are TextView subclasses, so this first branch
            // catches them all. ImageButton, being an ImageView, yields its content description.
            // For example, a Button labelled "OK" adds "OK", while an ImageView with no
            // description adds nothing.
            if (v instanceof TextView) {
                charSequence = ((TextView) v).getText();
            } else if (v instanceof Button) {
                charSequence = ((Button) v).getText();
            } else if (v instanceof EditText) {
                charSequence = ((EditText) v).getText();
            } else if (v instanceof CheckedTextView) {
                charSequence = ((CheckedTextView) v).getText();
            } else if (v instanceof ImageButton) {
                charSequence = ((ImageButton) v).getContentDescription();
            } else if (v instanceof ImageView) {
                charSequence = ((ImageView) v).getContentDescription();
            } else {
                charSequence = v.getContentDescription();
            }

            String analysisViewTex = safeCharSequence2String(charSequence);

            if (!TextUtils.isEmpty(analysisViewTex)) {
                reportData.addContent(analysisViewTex);
            }
        }
    }

    /**
     * 获取对象的宿主Activity<br>
     *
     * @param context
     * @return 宿主Activity，找不到时为null
     */
    protected Activity getActivity(Context context) {
        // Unwraps ContextWrapper layers, such as a dialog's themed context, until an Activity is
        // found or the chain ends at a non-wrapper context, which gives null.
        while (!(context instanceof Activity) && (context instanceof ContextWrapper)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (context instanceof Activity) ? (Activity) context : null;
    }

    /**
     * 通过id获取id文本内容
     *
     * @param context
     * @param id
     * @return id名称
     */
    public String getIDName(Context context, int id) {
        String idName = "";
        // -1 is View.NO_ID, so views without an id give "".
        if (id == -1) {
            return idName;
        }
        if (null != context) {
            try {
                // getResourceName gives "package:type/entry" and getResourceEntryName just
                // "entry". For example, "android:id/title" becomes "android.R.id.title", while
                // "com.example:id/btn_ok" becomes "btn_ok".
                String resourceName = context.getResources().getResourceName(id);
                idName = context.getResources().getResourceEntryName(id);
                context.getPackageName();
                if (!TextUtils.isEmpty(resourceName)) {
                    if (resourceName.startsWith(VIEW_ID_ANDROID_PREFIX)) {
                        idName = "android.R.id." + idName;
                    }
                }
                return idName;
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
        }
        return idName;
    }


    /**
     * 获取View的父View的id<br>
     *
     * @param view
     * @return 父View的id名称
     */
    public String getParrentIDName(View view) {
        // Walks up the parents until one has an id that resolves to a non-empty name. It returns
        // "" on reaching android.R.id.content (the activity content frame) or a parent that is not
        // a View, such as the top of the window hierarchy.
        String idName = "";
        // 不断向父节点迭代直到字符串含有资源Id
        ViewParent parent = view.getParent();
        if (parent != null && parent instanceof View) {
            View curView = (View) parent;
            if (curView.getId() == android.R.id.content) {
                idName = "";
            } else if (curView.getId() != View.NO_ID) {
                idName = getIDName(view.getContext(), curView.getId());
                if (TextUtils.isEmpty(idName)) {
                    idName = getParrentIDName(curView);
                }
            } else {
                idName = getParrentIDName(curView);
            }
        }

        return idName;
    }


    /**
     * 是否不需要打点
     *
     * @param method
     * @return 是否带有NoStatistics注解
     */
    public boolean isNotStatistics(Method method) {
        // Found only because NoStatistics has RUNTIME retention; the result is true exactly when
        // the method carries that annotation.
        NoStatistics onStatistics = method.getAnnotation(NoStatistics.class);
        Log.e(TAG, "noMethodStatistics:" + onStatistics);
        if (null != onStatistics) {
            return true;
        }
        return false;
    }

    /**
     * 数据写入
     *
     * @param reportData
     */
    public void write(ReportData reportData) {
        // The template id has to be set here, right before reporting, because the aspects never
        // set it themselves. A null record is still passed on to DataReporter. Any exception is
        // printed and swallowed, so a failed report never reaches the woven host code.
        try {
            if (reportData != null) {
                reportData.setTemplateId(getTemplateID());
            }
            DataReporter.getInstance().write(reportData);
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(TAG, "write stat data fail");
        }
    }



}
