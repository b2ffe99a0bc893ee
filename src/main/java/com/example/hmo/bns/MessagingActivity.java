/*
 * Shows a one-to-one chat with the user passed in the "user" extra and keeps it current by
 * polling. While the activity is resumed, a Timer starts a MessagingActivity$loadingMessages task
 * every 5 seconds, and pausing or going back cancels it. Sending adds a local copy to messagings
 * through insertMessage and then runs MessagingActivity$addMessage, which reads and clears the
 * input field. Both tasks and the adapter share messagings and fields such as he, urlimage,
 * microtime and typing.
 */
package com.example.hmo.bns;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.view.inputmethod.InputContentInfoCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.hmo.bns.adapters.MessageingAdapter;
import com.example.hmo.bns.data.DBS;
import com.example.hmo.bns.models.Messaging;
import com.example.hmo.bns.models.User;
import com.example.hmo.bns.pops.alertblockuserfrommessage;
import com.example.hmo.bns.tools.MyEditText;
import com.example.hmo.bns.tools.TimeUtils;
import com.example.hmo.bns.tools.Tools;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import ma.safe.bnflash.R;

public class MessagingActivity extends MyAppCompatActivity {

    MyEditText addMessageTxt;

    private TimerTask timertask;
    private Timer timer;
    /**
     * Read on each timer tick; while true, ticks start no poll.
     */
    volatile boolean stopThread;
    private Thread thread;
    private RecyclerView cmRecyclerView;
    MessageingAdapter cmAdapter;
    private LinearLayoutManager cmLayoutManager;
    /**
     * Raw list shared with the adapter. It is changed on the UI thread only; the polling task
     * merges its results in onPostExecute.
     */
    ArrayList messagings = new ArrayList();
    private ProgressBar loading;
    private ImageButton goBackBtn;
    private ImageView userPhoto;
    private ImageView recieverphoto;
    private ImageButton sendBdn;
    private TextView namereciever;
    private User me;
    TextView lastconnect;
    User he;
    private Boolean fromNotification = false;
    private ImageButton userLive;
    /**
     * True until the first poll finishes; while set, incoming messages play no sound.
     */
    Boolean firstTimeLoad = true;
    /**
     * Written by loadingMessages.onPreExecute and sent with each fetch.
     */
    Boolean typing = false;
    private ImageView trusted;
    /**
     * Link of an image committed from the keyboard; sent with the next addMessage and reset to
     * empty once that call returns.
     */
    String urlimage  = "";
    /**
     * Value from the last insertMessage, stored on the local message and sent with the same
     * message to the server.
     */
    int microtime  = 0;

    public MessagingActivity() {
    }


    final void focusOnView() {
        try {
            // Targets the last row; on an empty list the index is -1, and any exception is
            // ignored.
            cmRecyclerView.smoothScrollToPosition(messagings.size() - 1);
        }catch (Exception e){}
    }

    final void goprofile(){
        Intent page = new Intent(getActivity(), ProfileActivity.class);
        page.putExtra("user", he);
        getActivity().startActivity(page);
    }

    final void insertMessage(){
        // time keeps the full milliseconds as a string for the ago field, while the int cast below
        // keeps only the low 32 bits, so microtime can be negative; that same int goes to the
        // server through addMessage.
        String time = Long.valueOf(System.currentTimeMillis()).toString();
        microtime = (int) System.currentTimeMillis();
        Messaging item = new Messaging();
        // Reads the field before addMessage's onPreExecute clears it, which is why every caller
        // runs insertMessage before executing that task.
        item.setMessage(addMessageTxt.getText().toString().trim());
        item.setIsme(true);
        item.setAgo(time);
        item.setLocalmsg(true);
        item.setImageChat(urlimage);
        item.setMicroTime(microtime);
        messagings.add(item);
        try{
            Tools.playSound(getActivity(), R.raw.sent);
        }catch (Exception e){}
        try {
            cmAdapter.notifyDataSetChanged();
            focusOnView();
        }catch (Exception e){}
    }
    /**
     * Also called by the poll when the other side is not typing, which replaces the typing text in
     * the status line.
     */
    final void lastconnectWork(){
        try {
            // A connected user gets the live icon and the actif text; otherwise the icon is hidden
            // and the text shows how long ago the user was last connected.
            if (he.isConnected()){

                userLive.setVisibility(View.VISIBLE);
                lastconnect.setText(getActivity().getString(R.string.actif));

            }else{
                userLive.setVisibility(View.GONE);
                lastconnect.setText(TimeUtils.ago(he.getLastconnect(), getActivity(), false));
            }
        }catch (Exception e){}
    }
    private void startMessagesLoading() {
        startThread();
        // Cleared after scheduling so that ticks of the new timer start polls.
        stopThread = false;
    }


    /**
     * Every call cancels any previous Timer and makes a new one, so only one schedule runs at a
     * time.
     */
    private void startThread() {
        // First tick at once, then one every 5000 ms; for example, a screen left open for 12
        // seconds polls at 0, 5 and 10 seconds.
        int delay = 0; // delay for 0 sec.
        int period = 5000; // repeat every 5 sec.
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        timertask = new TimerTask() {
            public void run() {
                if (stopThread == false) {
                    // Each tick starts a new task from the timer's own thread.
                    new MessagingActivity$loadingMessages(MessagingActivity.this).execute();
                }
            }
        };
        timer.schedule(timertask, delay, period);

    }

    /**
     * Sets the flag and cancels the current timer. The next onResume starts a new one.
     */
    private void stopMessagesLoading() {
        stopThread = true;
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * Used when either side has blocked the other: the hint shows the unblock text, and both the
     * field and the send button are disabled. Errors are ignored.
     */
    public void disableEditText() {
        try {
            addMessageTxt.setHint(getResources().getString(R.string.unblock_this_user_to_send_message));
            addMessageTxt.setEnabled(false);
            addMessageTxt.setFocusable(false);
            sendBdn.setEnabled(false);
        } catch (Exception ex) {
        }
    }

    /**
     * Reverses disableEditText and keeps the soft keyboard visible once the field takes focus.
     */
    public void enableEditText() {
        try {
            EditText editText = addMessageTxt;
            editText.requestFocus();
            addMessageTxt.setEnabled(true);
            addMessageTxt.setFocusable(true);
            sendBdn.setEnabled(true);
            addMessageTxt.setFocusableInTouchMode(true);
            addMessageTxt.requestFocus();
            addMessageTxt.setHint(getResources().getString(R.string.write_chat_hint));

            if (editText.requestFocus()) {
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            }
        } catch (Exception ex) {
        }
    }


    public Activity getActivity() {
        return this;
    }

    /**
     * Highest idmessage in the list, sent as the point after which to fetch; for example, ids 0,
     * 12 and 7 give 12. An empty list gives 0, and so does any element that is not a Messaging,
     * because the cast exception is caught.
     */
    public int lastId() {
        try {
            int lastid = 0;
            for (Object o : messagings
                    ) {
                Messaging messaging = (Messaging) o;
                if (lastid < messaging.getIdmessage()) {
                    lastid = messaging.getIdmessage();
                }
            }
            return lastid;
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public void onBackPressed() {
        // When opened from a notification, back goes to DashboardActivity with a slide animation
        // instead of the default action; in both cases polling is stopped afterwards.
        if (fromNotification) {
            startActivity(new Intent(getActivity(), DashboardActivity.class));
            overridePendingTransition(R.anim.slide_out_left, R.anim.slide_out_right);
        } else {
            super.onBackPressed();
        }
        stopThread();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_messaging);

        try {
            MyFirebaseMessagingService.MESSAGES.clear();
        } catch (Exception e) {
        }


        he = (User) getIntent().getSerializableExtra("user");
        Intent intent = getIntent();

        try {
            // Without the extra, getStringExtra returns null, equals then throws, and
            // fromNotification stays false.
            if (intent.getStringExtra("notification").equals("ok")) {
                fromNotification = true;
            }
        }catch (Exception e){}

        lastconnect = findViewById(R.id.lastconnect);
        userLive = findViewById(R.id.userLive);
        userPhoto = findViewById(R.id.userPhoto);
        recieverphoto = findViewById(R.id.recieverphoto);
        namereciever = findViewById(R.id.namereciever);
        goBackBtn = findViewById(R.id.goBackBtn);
        trusted = findViewById(R.id.trusted);
        findViewById(R.id.alert).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertblockuserfrommessage alert = new alertblockuserfrommessage();
                alert.chatUser = he;
                if (!isFinishing()) {
                    alert.show(getFragmentManager(), "");
                }
            }
        });
        lastconnectWork();
        try {
            // Trust level 1 shows the badge and any other level hides it; a null he throws, and
            // the badge keeps its layout state.
            if (he.getTrustLevel() == 1) {
                trusted.setVisibility(View.VISIBLE);
            } else {
                trusted.setVisibility(View.GONE);
            }
        }catch (Exception e){}
        loading = findViewById(R.id.loading);


        sendBdn = findViewById(R.id.sendBdn);
        addMessageTxt = findViewById(R.id.addMessageTxt);
        try {
            // Either block direction disables input; if the check throws, input stays enabled.
            if (DBS.isUserBlocked(he) || DBS.isBlockedme(he)) {
                disableEditText();
            }
        }catch (Exception e){}

        addMessageTxt.setKeyBoardInputCallbackListener(new MyEditText.KeyBoardInputCallbackListener() {
            @Override
            public void onCommitContent(InputContentInfoCompat inputContentInfo,
                                        int flags, Bundle opts) {
                // Content committed from the keyboard is sent as an image: its link becomes
                // urlimage before insertMessage and addMessage read it.
                urlimage = String.valueOf(inputContentInfo.getLinkUri());
                insertMessage();
                new MessagingActivity$addMessage(MessagingActivity.this).execute();
            }
        });

        recieverphoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goprofile();
            }
        });

        namereciever.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goprofile();
            }
        });

        try {
            namereciever.setText(he.getName());
        } catch (Exception e) {
        }


        if (he != null) {
            he.putPhoto(getActivity(), recieverphoto, false);
        }

        cmRecyclerView = findViewById(R.id.MessageListRecyclerView);

        cmLayoutManager = new LinearLayoutManager(this);
        // Rows fill from the bottom, so the newest messages sit next to the input field.
        cmLayoutManager.setStackFromEnd(true);

        cmRecyclerView.setLayoutManager(cmLayoutManager);

        // The adapter holds the same messagings list, so any change shows after
        // notifyDataSetChanged.
        cmAdapter = new MessageingAdapter(messagings, getActivity());
        cmRecyclerView.setAdapter(cmAdapter);


        sendBdn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Whitespace-only text trims to empty and only shows a toast; nothing is added or
                // sent.
                if (addMessageTxt.getText().toString().trim().isEmpty()) {

                    Tools.toast(getActivity(), getActivity().getString(R.string.pleasefillthefeild), Toast.LENGTH_SHORT);

                } else {
                    insertMessage();
                    new MessagingActivity$addMessage(MessagingActivity.this).execute();
                }

            }
        });

        goBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        me = User.getUser(getActivity(), true);
        if (me != null) {
            me.putPhoto(getActivity(), userPhoto, true);
        }
        addMessageTxt.requestFocus();
        Tools.trackFirebase(getActivity(), "Messaging", "Activity page");

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_chat, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.blockthisuser) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Polling runs only while the activity is in the foreground; onResume starts it again.
        stopMessagesLoading();
    }

    @Override
    protected void onResume() {
        super.onResume();
        startMessagesLoading();
    }

    /**
     * Unlike stopMessagesLoading, this also cancels the task itself; it relies on timer and
     * timertask having been set by onResume.
     */
    public void stopThread() {
        stopThread = true;
        timer.cancel();
        timertask.cancel();

    }
}
