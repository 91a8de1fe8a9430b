package com.baidu.iov.autostatistic.statistics;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 自动打点数据：一次点击、页面显示/退到后台或弹窗显示/消失
 * The aspects fill it in, BaseApsectJ stamps the template id, and the writer reads it back as an
 * event id, an action type and a JSON label whose keys follow the xiaoduos AttachTemplate classes.
 */
public class ReportData {

    /**
     * Names match com.baidu.xiaoduos.statistics.data.EventType, which the writer looks up by name.
     */
    public enum ActionType {
        TOUCH_TYPE, DISPLAY_TYPE, BACKSTAGE_TYPE
    }

    /**
     * Collected view texts stop growing once their total length reaches this many characters.
     */
    private static final int MAX_CONTENT_LENGTH = 256;

    private int templateId;
    private ActionType actionType;
    private String page;
    private String pagePath;
    private String subPage;
    private String subPagePath;
    private String activityName;
    private String fragmentName;
    private String title;
    private String windowName;
    private String parentPath;
    private String viewPath;
    private String text;
    private final List<String> contents = new ArrayList<>();
    private int contentLength;
    private Boolean state;
    private Integer position;
    private Integer groupPosition;
    private Float floatValue;
    private Double doubleValue;

    public ReportData() {
    }

    public void setTemplateId(int templateId) {
        this.templateId = templateId;
    }

    public void setActionType(ActionType actionType) {
        this.actionType = actionType;
    }

    public ActionType getActionType() {
        return actionType;
    }

    public void setPage(String page) {
        this.page = page;
    }

    /**
     * 页面为 activity，子页面为其中的 fragment
     */
    public void setPage(String activity, String fragment) {
        this.page = activity;
        this.subPage = fragment;
    }

    public void setPagePath(String pagePath) {
        this.pagePath = pagePath;
    }

    public void setSubPage(String subPage) {
        this.subPage = subPage;
    }

    public void setSubPagePath(String subPagePath) {
        this.subPagePath = subPagePath;
    }

    public void setPageInfo(String page, String title) {
        this.page = page;
        this.title = title;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public void setFragmentName(String fragmentName) {
        this.fragmentName = fragmentName;
    }

    /**
     * 弹窗/PopupWindow 的标题和类名
     */
    public void setWindowInfo(String title, String windowName) {
        this.title = title;
        this.windowName = windowName;
    }

    /**
     * 父 View 的 id 名和 View 自己的 id 名
     */
    public void setPath(String parentPath, String viewPath) {
        this.parentPath = parentPath;
        this.viewPath = viewPath;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setGroupPosition(int groupPosition) {
        this.groupPosition = groupPosition;
    }

    public void setFloatValue(float floatValue) {
        this.floatValue = floatValue;
    }

    public void setDoubleValue(double doubleValue) {
        this.doubleValue = doubleValue;
    }

    public void addContent(String content) {
        if (TextUtils.isEmpty(content) || isContentFull()) {
            return;
        }
        contents.add(content);
        contentLength += content.length();
    }

    public boolean isContentFull() {
        return contentLength >= MAX_CONTENT_LENGTH;
    }

    /**
     * One key per page: the activity, plus the fragment for fragment records. Page timers use it
     * to pair a display record with the later backstage record of the same page.
     */
    public String getPageKey() {
        String key = !TextUtils.isEmpty(page) ? page : activityName;
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        String fragment = !TextUtils.isEmpty(fragmentName) ? fragmentName : subPage;
        return TextUtils.isEmpty(fragment) ? key : key + "#" + fragment;
    }

    /**
     * Auto records have no event id of their own: the template names what kind of record it is,
     * e.g. "AUTO1" for a view click and "AUTO4" for an activity page.
     */
    public String getEventId() {
        return "AUTO" + templateId;
    }

    /**
     * The record's fields as a JSON object, leaving out what was never set.
     */
    public String getLabel() {
        JSONObject json = new JSONObject();
        try {
            json.put("template", templateId);
            // Templates 4 and 5 spell the key "acitvity"; the others use "activity".
            String activityKey = (templateId == 4 || templateId == 5) ? "acitvity" : "activity";
            putIfNotEmpty(json, activityKey, !TextUtils.isEmpty(page) ? page : activityName);
            putIfNotEmpty(json, "fragment", !TextUtils.isEmpty(fragmentName) ? fragmentName : subPage);
            putIfNotEmpty(json, "page_path", pagePath);
            putIfNotEmpty(json, "sub_page_path", subPagePath);
            putIfNotEmpty(json, "title", title);
            putIfNotEmpty(json, "window", windowName);
            putIfNotEmpty(json, "view_id", viewPath);
            putIfNotEmpty(json, "view_parent_id", parentPath);
            JSONArray texts = new JSONArray();
            if (!TextUtils.isEmpty(text)) {
                texts.put(text);
            }
            for (String content : contents) {
                texts.put(content);
            }
            if (texts.length() > 0) {
                json.put("text", texts);
            }
            if (state != null) {
                json.put("status", String.valueOf(state));
            }
            if (doubleValue != null) {
                json.put("store", doubleValue.doubleValue());
            }
            if (floatValue != null) {
                json.put("value", floatValue.doubleValue());
            }
            if (position != null) {
                json.put("position", position.intValue());
            }
            if (groupPosition != null) {
                json.put("group_position", groupPosition.intValue());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    private static void putIfNotEmpty(JSONObject json, String key, String value) throws JSONException {
        if (!TextUtils.isEmpty(value)) {
            json.put(key, value);
        }
    }

    /**
     * 日志用的简短描述
     */
    public String getLogInfo() {
        return actionType + " " + getPageKey();
    }

    @Override
    public String toString() {
        return "ReportData{eventId=" + getEventId() + ", actionType=" + actionType
                + ", label=" + getLabel() + "}";
    }
}
