/*
 * Debug menu screen with two parts. A RecyclerView lists a fixed set of entries, and a tapped row
 * goes from its view holder through launchEntrance and openEntrance to an explicit startActivity
 * for that entry's class. bindEnvSettings loads iov.config from the app's files directory into one
 * Properties object and mirrors its env, road and host values into radio groups and text fields.
 * The listeners then change only that in-memory object, and the reopen button copies the host
 * fields in, writes the file and closes all activities. The xmly bind style is kept apart from
 * this, in DebugConfig, and is saved as soon as it changes.
 */
package com.baidu.car.radio.debug.main;

import kotlin.collections.CollectionsKt;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.car.radio.common.ui.base.BaseActivity;
import com.baidu.car.radio.debug.R;
import com.baidu.car.radio.debug.dcs.DcsDebugActivity;
import com.baidu.car.radio.debug.faceos.FaceOSTestActivity;
import com.baidu.car.radio.debug.player.ExoPlayerTestActivity;
import com.baidu.car.radio.debug.router.RouterTestActivity;
import com.baidu.car.radio.debug.ui.UiTestActivity;
import com.baidu.car.radio.sdk.base.utils.StringUtils;
import com.baidu.car.radio.sdk.base.utils.iterables.ListUtils;
import com.baidu.car.radio.sdk.core.activity.AppActivityManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Properties;

import kotlin.io.CloseableKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class DebugMainActivity extends BaseActivity {

    /**
     * Single shared instance that the static start method delegates to.
     */
    public static final Companion Companion = new Companion(null);

    /**
     * Environment assumed when the config has no "env" value or an empty one; the environment
     * group is also checked to match it before the stored value is applied.
     */
    private static final String defaultEnv = "online";

    /**
     * Holds the start helper; the public constructor that takes a marker argument only delegates
     * to the private one and is what the static field uses.
     */
    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * The intent targets the application context, but it is started from the given activity,
         * so it stays in that activity's task.
         */
        public final void start(Activity activity) {
            activity.startActivity(new Intent(activity.getApplicationContext(),
                    DebugMainActivity.class));
        }
    }

    /**
     * Fixed menu contents; row order on screen follows this list order, and each name is the label
     * shown by the row's bind.
     */
    private static final List<Entrance> entrances = CollectionsKt.listOf(new Entrance("FaceOS测试",
            FaceOSTestActivity.class), new Entrance("dcs", DcsDebugActivity.class),
            new Entrance("router测试", RouterTestActivity.class),
            new Entrance("播放器测试", ExoPlayerTestActivity.class),
            new Entrance("UI界面测试", UiTestActivity.class));

    /**
     * Value type pairing a label with the activity to open; equality and hashCode both use the
     * name and the class together.
     */
    public static final class Entrance {

        private final String name;

        private final Class<? extends Activity> pageClass;

        public Entrance(String name, Class<? extends Activity> pageClass) {
            this.name = name;
            this.pageClass = pageClass;
        }

        public final String getName() {
            return this.name;
        }

        public final Class<? extends Activity> getPageClass() {
            return this.pageClass;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Entrance)) {
                return false;
            }
            Entrance entrance = (Entrance) obj;
            if (!Intrinsics.areEqual(this.name, entrance.name)) {
                return false;
            }
            return Intrinsics.areEqual(this.pageClass, entrance.pageClass);
        }

        @Override
        public int hashCode() {
            // Combines the two field hashes as name times 31 plus class, so entries that are equal
            // under equals also get equal hash codes.
            return (this.name.hashCode() * 31) + this.pageClass.hashCode();
        }

        @Override
        public String toString() {
            return "Entrance(name=" + this.name + ", pageClass=" + this.pageClass + ')';
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_debug_main;
    }

    @Override
    protected void preInit() {
    }

    /**
     * Inner, not static, so its holders can reach the enclosing activity when a row is tapped.
     */
    public final class EntranceAdapter extends RecyclerView.Adapter {

        private final Context context;

        private final List<Entrance> items;

        public final class EntranceViewHolder extends RecyclerView.ViewHolder {

            /**
             * Stays null until bind runs, and the click handler checks it, so tapping a row that
             * has not been bound does nothing.
             */
            private Entrance entrance;

            public EntranceViewHolder(View view) {
                super(view);
                view.setOnClickListener(v -> {
                    Entrance clicked = getEntrance();
                    if (clicked != null) {
                        launchEntrance(DebugMainActivity.this, clicked);
                    }
                });
            }

            public View getItemView() {
                return this.itemView;
            }

            public final Entrance getEntrance() {
                return this.entrance;
            }

            /**
             * Keeps the entry so that a later click launches the entry this row currently shows,
             * even after the holder is recycled.
             */
            public void bind(Entrance entrance, int position) {
                this.entrance = entrance;
                ((TextView) getItemView().findViewById(R.id.tvTitle)).setText(
                        entrance.getName());
            }
        }

        public EntranceAdapter(Context context, List<Entrance> list) {
            this.context = context;
            this.items = list;
        }

        @Override
        public int getItemCount() {
            return ListUtils.size(this.items);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // When no entry comes back for the position, the holder is left as it was and shows
            // its previous content.
            Entrance entrance = ListUtils.getOrNull(this.items, position);
            if (entrance != null) {
                ((EntranceViewHolder) holder).bind(entrance, position);
            }
        }

        /**
         * Inflates with attachToRoot false because RecyclerView attaches the row view itself.
         */
        public EntranceViewHolder onCreateEntranceHolder(ViewGroup viewGroup, int viewType) {
            View view = LayoutInflater.from(this.context).inflate(
                    R.layout.item_debug_main_entrance_list, viewGroup, false);
            return new EntranceViewHolder(view);
        }

        /**
         * Only one row type exists, so viewType does not change the holder that is built.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            return onCreateEntranceHolder(viewGroup, viewType);
        }
    }

    /**
     * The layout manager gets the application context, while the adapter gets this activity, which
     * it uses for inflating rows.
     */
    private final void setupList(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(appContext));
        recyclerView.setAdapter(new EntranceAdapter(this, entrances));
    }

    /**
     * Explicit intent to the entry's class, started from this activity.
     */
    private final void openEntrance(Entrance entrance) {
        Intent intent = new Intent();
        intent.setClass(appContext, entrance.getPageClass());
        startActivity(intent);
    }

    @Override
    protected void initViews() {
        // A missing list view is tolerated and skips the list setup, but the back button and the
        // environment views are used without a null check.
        if (((RecyclerView) findViewById(R.id.rvList)) != null) {
            RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rvList);
            setupList(recyclerView);
        }
        ((TextView) findViewById(R.id.tvBack)).setOnClickListener(
                view -> onBackClicked(this, view));
        // Runs after the list is set up; it fills the settings widgets and only then attaches
        // their listeners.
        bindEnvSettings();
    }

    private static final void onBackClicked(DebugMainActivity debugMainActivity, View view) {
        debugMainActivity.finish();
    }

    /**
     * Maps the checked button to 0 for webview or 1 for native and stores it right away. Any other
     * id, including -1 when nothing is checked, returns before writing, so the stored value stays
     * as it was.
     */
    private static final void onXmlyBindChanged(RadioGroup radioGroup, int checkedId) {
        int checkedRadioButtonId = radioGroup.getCheckedRadioButtonId();
        int bindStyle;
        if (checkedRadioButtonId == R.id.rb_xmly_bind_webview) {
            bindStyle = 0;
        } else {
            if (checkedRadioButtonId != R.id.rb_xmly_bind_native) {
                return;
            }
            bindStyle = 1;
        }
        DebugConfig.putInt("xmly_bind", bindStyle);
    }

    @Override
    protected void onRenderEnd() {
    }

    public static final void start(Activity activity) {
        Companion.start(activity);
    }

    /**
     * Public static bridge that lets the adapter's row click reach the private openEntrance.
     */
    public static final void launchEntrance(DebugMainActivity debugMainActivity, Entrance entrance) {
        debugMainActivity.openEntrance(entrance);
    }

    /**
     * Updates only the shared Properties; nothing reaches the file until the reopen button is
     * pressed. An unrecognised id leaves "env" unchanged but still hides the host inputs.
     */
    private static final void onEnvChanged(Properties properties, DebugMainActivity debugMainActivity, RadioGroup radioGroup, int checkedId) {
        int checkedRadioButtonId = radioGroup.getCheckedRadioButtonId();
        if (checkedRadioButtonId == R.id.onLine) {
            properties.put("env", "online");
        } else if (checkedRadioButtonId == R.id.test) {
            properties.put("env", "test");
        } else if (checkedRadioButtonId == R.id.sandbox) {
            properties.put("env", "sandbox");
        } else if (checkedRadioButtonId == R.id.develop) {
            properties.put("env", "dev");
        }
        // The host inputs are only shown for the develop environment
        ((LinearLayout) debugMainActivity.findViewById(R.id.dev_hosts)).setVisibility(
                checkedRadioButtonId == R.id.develop ? View.VISIBLE : View.GONE);
    }

    /**
     * Copies both host fields into the properties whatever environment is selected, writes every
     * key to the config file and then closes all activities through AppActivityManager. A write
     * failure is only printed, and the activities are still closed.
     */
    private static final void onReopenClicked(Properties properties, DebugMainActivity debugMainActivity, String hostConfig, View view) {
        properties.put("iov_host", ((EditText) debugMainActivity.findViewById(
                R.id.edit_iov_dev_host)).getText().toString());
        properties.put("dumi_host", ((EditText) debugMainActivity.findViewById(
                R.id.edit_dumi_dev_host)).getText().toString());
        // Persist the chosen settings to the config file
        try {
            File file = new File(hostConfig);
            OutputStream fileOutputStream = new FileOutputStream(file);
            try {
                // If store throws, the stream is closed in finally with the error passed to
                // closeFinally, and the error then propagates; an IOException is caught by the
                // outer handler.
                properties.store(fileOutputStream, "");
            } catch (Throwable error) {
                try {
                    throw error;
                } finally {
                    CloseableKt.closeFinally(fileOutputStream, error);
                }
            }
            CloseableKt.closeFinally(fileOutputStream, null);
        } catch (IOException e) {
            e.printStackTrace();
        }
        AppActivityManager.getInstance().closeAll(true);
    }

    /**
     * Records "dcs" or "http" in memory; any other id leaves "road" unchanged until the next save.
     */
    private static final void onRoadChanged(Properties properties, RadioGroup radioGroup, int checkedId) {
        int checkedRadioButtonId = radioGroup.getCheckedRadioButtonId();
        if (checkedRadioButtonId == R.id.rb_dcs) {
            properties.put("road", "dcs");
        } else if (checkedRadioButtonId == R.id.rb_http) {
            properties.put("road", "http");
        }
    }

    private final void bindEnvSettings() {
        // Config path shared with onReopenClicked through the lambda, so settings are read from
        // and written to the same file.
        String hostConfig = Intrinsics.stringPlus(getFilesDir().getAbsolutePath(), "/iov.config");
        // Mutable state captured by the environment, road and reopen listeners; each change
        // accumulates here until a save.
        Properties properties = new Properties();
        try {
            File file = new File(hostConfig);
            InputStream fileInputStream = new FileInputStream(file);
            try {
                // A missing file throws FileNotFoundException, an IOException, so the properties
                // simply stay empty.
                properties.load(fileInputStream);
            } catch (Throwable error) {
                try {
                    throw error;
                } finally {
                    CloseableKt.closeFinally(fileInputStream, error);
                }
            }
            CloseableKt.closeFinally(fileInputStream, null);
        } catch (IOException unused) {
            // A missing or unreadable config leaves the defaults in place
        }
        ((LinearLayout) findViewById(R.id.dev_hosts)).setVisibility(View.GONE);
        ((RadioGroup) findViewById(R.id.switchEnv)).check(R.id.onLine);
        // Missing or empty values fall back to "online", and any unknown value also checks online.
        // For example, a stored "staging" checks online but stays in the properties and is written
        // back unchanged unless the user picks another environment. These check calls run before
        // any listener is attached, so they do not write into the properties.
        CharSequence env = StringUtils.defaultIfEmpty((CharSequence) properties.get("env"), defaultEnv);
        if (Intrinsics.areEqual(env, "test")) {
            ((RadioGroup) findViewById(R.id.switchEnv)).check(R.id.test);
        } else if (Intrinsics.areEqual(env, "sandbox")) {
            ((RadioGroup) findViewById(R.id.switchEnv)).check(R.id.sandbox);
        } else if (Intrinsics.areEqual(env, "dev")) {
            ((RadioGroup) findViewById(R.id.switchEnv)).check(R.id.develop);
            ((LinearLayout) findViewById(R.id.dev_hosts)).setVisibility(View.VISIBLE);
        } else {
            ((RadioGroup) findViewById(R.id.switchEnv)).check(R.id.onLine);
        }
        // Road defaults to "dcs", and every value except "http" checks the dcs button.
        if (Intrinsics.areEqual(StringUtils.defaultIfEmpty((CharSequence) properties.get("road"), "dcs"),
                "http")) {
            ((RadioGroup) findViewById(R.id.rg_road)).check(R.id.rb_http);
        } else {
            ((RadioGroup) findViewById(R.id.rg_road)).check(R.id.rb_dcs);
        }
        EditText iovHostInput = (EditText) findViewById(R.id.edit_iov_dev_host);
        Object storedIovHost = properties.get("iov_host");
        String iovHost;
        // Uses the stored object's text, or the fixed fallback host when the key is absent.
        if (storedIovHost == null || (iovHost = storedIovHost.toString()) == null) {
            iovHost = "http://203.0.113.10";
        }
        iovHostInput.setText(iovHost);
        EditText dumiHostInput = (EditText) findViewById(R.id.edit_dumi_dev_host);
        Object storedDumiHost = properties.get("dumi_host");
        String dumiHost;
        // Same fallback rule as the iov host, applied to the dumi host field.
        if (storedDumiHost == null || (dumiHost = storedDumiHost.toString()) == null) {
            dumiHost = "http://203.0.113.10";
        }
        dumiHostInput.setText(dumiHost);
        ((RadioGroup) findViewById(R.id.switchEnv)).setOnCheckedChangeListener(
                (group, checkedId) -> onEnvChanged(properties, DebugMainActivity.this, group, checkedId));
        ((RadioGroup) findViewById(R.id.rg_road)).setOnCheckedChangeListener(
                (group, checkedId) -> onRoadChanged(properties, group, checkedId));
        ((Button) findViewById(R.id.reOpen)).setOnClickListener(
                view -> onReopenClicked(properties, DebugMainActivity.this, hostConfig, view));
        // Read with default 1, so an unset value selects native. A stored value other than 0 or 1
        // matches neither case and leaves the group as the layout defines it.
        switch (DebugConfig.getInt("xmly_bind", 1)) {
            case 0:
                ((RadioGroup) findViewById(R.id.rg_xmly_bind_style)).check(
                        R.id.rb_xmly_bind_webview);
                break;
            case 1:
                ((RadioGroup) findViewById(R.id.rg_xmly_bind_style)).check(
                        R.id.rb_xmly_bind_native);
                break;
        }
        ((RadioGroup) findViewById(R.id.rg_xmly_bind_style)).setOnCheckedChangeListener(
                (group, checkedId) -> onXmlyBindChanged(group, checkedId));
    }
}
