/*
 * Shows the feedback messages the user has typed as a list and appends new ones, keeping the whole
 * list in a private preferences file so it survives restarts. onCreate loads the stored list into
 * the messages field before the adapter wraps it. send() then adds to that same list, writes all
 * of it back and refreshes the adapter.
 */
package com.android.common.feedback;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.android.ui.library.R;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;

/**
 * 意见反馈：列出已发送的反馈，输入后发送；反馈保存在本机，再次打开时仍在
 */
public class ConversationActivity extends Activity {

    private static final String PREFERENCES_NAME = "feedback_conversation";
    private static final String KEY_MESSAGES = "messages";

    /**
     * The adapter holds this same list object, so it must be changed in place and never replaced.
     */
    private final ArrayList<String> messages = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private ListView listView;
    private EditText inputView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conversation);
        listView = findViewById(R.id.conversation_list);
        inputView = findViewById(R.id.conversation_input);
        loadMessages();
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, messages);
        listView.setAdapter(adapter);
        // Scrolls to the newest message, which is the last in the list.
        listView.setSelection(messages.size() - 1);
        findViewById(R.id.conversation_send).setOnClickListener(v -> send());
    }

    /**
     * 发送输入的反馈；内容为空时提示并不发送
     */
    void send() {
        // Leading and trailing whitespace is dropped, so input made only of spaces counts as
        // empty.
        String message = inputView.getText().toString().trim();
        if (TextUtils.isEmpty(message)) {
            Toast.makeText(this, R.string.library_feedback_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        messages.add(message);
        // Saved before the list view is refreshed; the whole list is rewritten each time, so the
        // stored value grows with every message.
        saveMessages();
        adapter.notifyDataSetChanged();
        listView.setSelection(messages.size() - 1);
        inputView.setText("");
    }

    private SharedPreferences getPreferences() {
        return getSharedPreferences(PREFERENCES_NAME, MODE_PRIVATE);
    }

    /**
     * The messages are kept as a JSON array of strings; an unreadable value counts as none.
     */
    private void loadMessages() {
        messages.clear();
        try {
            // A missing key reads as "[]", an empty array, so the first launch shows no messages.
            JSONArray array = new JSONArray(getPreferences().getString(KEY_MESSAGES, "[]"));
            for (int i = 0; i < array.length(); i++) {
                messages.add(array.getString(i));
            }
        } catch (JSONException e) {
            // Parsing can fail partway through; clearing drops any entries already read, so a
            // partial list is never shown.
            messages.clear();
        }
    }

    private void saveMessages() {
        // Serialises the list as a JSON array of strings, the same form loadMessages reads back.
        getPreferences().edit().putString(KEY_MESSAGES, new JSONArray(messages).toString()).apply();
    }
}
