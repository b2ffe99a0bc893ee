/*
 * Builds the match screen in two passes. onCreate binds the views, attaches the four adapters to
 * lists held by the activity and draws the header from the card's own data. A background task then
 * asks DAOG2 for details, events, line-ups, substitutes and live text. Only its onPostExecute, on
 * the main thread, copies the rows into the adapters' lists, redraws the header and attaches the
 * statistics fragment. The match and news fields are shared: a usable details reply replaces both,
 * and every later call reads the new match.
 */
package com.example.hmo.bns;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.example.hmo.bns.adapters.EventsMatchAdapter;
import com.example.hmo.bns.adapters.LineupsMatchAdapter;
import com.example.hmo.bns.adapters.LiveTextAdapter;
import com.example.hmo.bns.data.DAOG2;
import com.example.hmo.bns.fragments.StatsMatchFragment;
import com.example.hmo.bns.models.LineupMatch;
import com.example.hmo.bns.models.LineupPlayer;
import com.example.hmo.bns.models.News;
import com.example.hmo.bns.models.Schedule;
import com.example.hmo.bns.tools.Tools;

import java.util.ArrayList;

import ma.safe.bnflash.R;

/**
 * One match, from the match card's "news" extra: the header (teams, score, status), then the
 * events, the line-ups, the substitutes, the live text and the statistics. Each list shows only
 * when it has rows.
 */
public class DetailsMatch extends MyAppCompatActivity {

    /**
     * The card's extra; its game is replaced by the fetched details, and the Tools calls and the
     * statistics fragment read it from here.
     */
    News news;
    /**
     * The match on screen; every DAOG2 call and putHeader read it, so replacing it in the task
     * changes what the later calls ask for.
     */
    Schedule match;

    private ImageButton icback;
    private ImageView homeLogo, awayLogo, leagueLogo;
    private TextView homeName, awayName, homeScore, awayScore, leagueName, statusText, dateText;
    private LinearLayout scoresLayout;
    private ProgressBar loading;
    private RecyclerView eventslist, lineupslist, backupslist, livetextlist;
    private FrameLayout stats_container;

    /**
     * These four lists are the adapters' own data, so rows added later show after a notify, with
     * no new adapter.
     */
    ArrayList eventsDataset = new ArrayList();
    ArrayList lineupsDataset = new ArrayList();
    ArrayList backupsDataset = new ArrayList();
    ArrayList livetextDataset = new ArrayList();

    public Activity getActivity() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details_match);

        Intent intent = getIntent();
        // The caller must pass a News with a game under "news"; getGame is called with no null
        // check.
        news = (News) intent.getSerializableExtra("news");
        match = news.getGame();

        icback = (ImageButton) findViewById(R.id.icback);
        homeLogo = (ImageView) findViewById(R.id.logo_hometeam);
        awayLogo = (ImageView) findViewById(R.id.logo_awayteam);
        leagueLogo = (ImageView) findViewById(R.id.leagueImage);
        homeName = (TextView) findViewById(R.id.name_hometeam);
        awayName = (TextView) findViewById(R.id.name_awayteam);
        homeScore = (TextView) findViewById(R.id.score_hometeam);
        awayScore = (TextView) findViewById(R.id.score_awayteam);
        leagueName = (TextView) findViewById(R.id.league_name);
        statusText = (TextView) findViewById(R.id.status);
        dateText = (TextView) findViewById(R.id.datematch);
        scoresLayout = (LinearLayout) findViewById(R.id.scores);
        loading = (ProgressBar) findViewById(R.id.loading);
        eventslist = (RecyclerView) findViewById(R.id.eventslist);
        lineupslist = (RecyclerView) findViewById(R.id.lineupslist);
        backupslist = (RecyclerView) findViewById(R.id.backupslist);
        livetextlist = (RecyclerView) findViewById(R.id.livetextlist);
        stats_container = (FrameLayout) findViewById(R.id.stats_container);

        icback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // A one-column vertical staggered grid lays rows out as a plain vertical list.
        eventslist.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
        eventslist.setAdapter(new EventsMatchAdapter(eventsDataset, getActivity()));
        lineupslist.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
        lineupslist.setAdapter(new LineupsMatchAdapter(lineupsDataset, getActivity()));
        backupslist.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
        backupslist.setAdapter(new LineupsMatchAdapter(backupsDataset, getActivity()));
        livetextlist.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
        livetextlist.setAdapter(new LiveTextAdapter(livetextDataset, getActivity()));

        // Drawn now from the card's data, so the header shows while the task loads; onPostExecute
        // draws it again.
        putHeader();

        new loadingMatchTask().execute();
    }

    /**
     * Fills the header the way the match card does: the timing before kick-off (status 0), the
     * score and status afterwards.
     */
    final void putHeader() {
        // Logos are cropped to circles and never written to the disk cache.
        RequestOptions requestOptions = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .fitCenter()
                .circleCrop();
        // Each group has its own try, so a missing team or league blanks only its own fields.
        try {
            Glide.with(this).load(match.getHometeam().getTeam_logo()).apply(requestOptions).into(homeLogo);
            Glide.with(this).load(match.getAwayteam().getTeam_logo()).apply(requestOptions).into(awayLogo);
            Glide.with(this).load(match.getLeague().getLogo()).apply(requestOptions).into(leagueLogo);
        } catch (Exception e) {
        }
        try {
            homeName.setText(match.getHometeam().getTeam_name());
            awayName.setText(match.getAwayteam().getTeam_name());
        } catch (Exception e) {
        }
        try {
            // Concatenating with "" passes a String, so the score is shown as text whatever its
            // numeric type.
            homeScore.setText("" + match.getHomeScore());
            awayScore.setText("" + match.getAwayScore());
        } catch (Exception e) {
        }
        try {
            leagueName.setText(match.getLeague().getName());
        } catch (Exception e) {
        }
        try {
            dateText.setText(Tools.getDateMatch(getActivity(), news));
            // Status 0 shows the timing and the date and hides the scores; any other status shows
            // the game status and the scores and hides the date.
            if (match.getStatus() == 0) {
                statusText.setText(Tools.getTimingMatch(news));
                scoresLayout.setVisibility(View.GONE);
                dateText.setVisibility(View.VISIBLE);
            } else {
                statusText.setText(Tools.getGameStatus(news, getActivity()));
                scoresLayout.setVisibility(View.VISIBLE);
                dateText.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
    }

    /**
     * One row per position: the home and the away player side by side. The lists hold the
     * LineupPlayer rows that DAOG2 puts in each team.
     */
    final ArrayList pairPlayers(Schedule game) {
        // Rows are built up to the longer list; e.g. 11 home and 10 away players give 11 rows, and
        // the last row has only a home player.
        ArrayList pairs = new ArrayList();
        ArrayList home = game.getHometeam().getPlayersList();
        ArrayList away = game.getAwayteam().getPlayersList();
        // Math.max is evaluated on each pass, but neither list changes inside the loop.
        for (int i = 0; i < Math.max(home.size(), away.size()); i++) {
            LineupMatch line = new LineupMatch();
            if (i < home.size()) {
                line.setHomeplayer((LineupPlayer) home.get(i));
            }
            if (i < away.size()) {
                line.setAwayplayer((LineupPlayer) away.get(i));
            }
            pairs.add(line);
        }
        return pairs;
    }

    /**
     * Hides the list when it has no rows, then refreshes its adapter so new rows are drawn.
     */
    final void showList(RecyclerView list, ArrayList dataset) {
        list.setVisibility(dataset.size() > 0 ? View.VISIBLE : View.GONE);
        list.getAdapter().notifyDataSetChanged();
    }

    /**
     * Rows are gathered in the task's own lists on the background thread; the adapters' lists
     * change only in onPostExecute, on the main thread.
     */
    class loadingMatchTask extends AsyncTask<String, Void, String> {

        private final ArrayList events = new ArrayList();
        private final ArrayList lineups = new ArrayList();
        private final ArrayList backups = new ArrayList();
        private final ArrayList livetext = new ArrayList();

        @Override
        protected void onPreExecute() {
            loading.setVisibility(View.VISIBLE);
        }

        /**
         * Each part has its own try, so a failed part leaves its list empty and the others load.
         * Line-ups and substitutes both refill the teams' player lists, so each is paired right
         * after its own call.
         */
        @Override
        protected String doInBackground(String... params) {
            try {
                Schedule details = DAOG2.getDetailsMatch(getActivity(), match);
                // A reply without a home team is dropped, and the card's match stays in use.
                if (details.getHometeam() != null) {
                    match = details;
                    // The news is updated too, so the header and the statistics fragment see the
                    // details.
                    news.setGame(details);
                }
            } catch (Exception e) {
            }
            try {
                events.addAll(DAOG2.getEventsMatch(getActivity(), match));
            } catch (Exception e) {
            }
            try {
                lineups.addAll(pairPlayers(DAOG2.getLineupsMatch(getActivity(), match)));
            } catch (Exception e) {
            }
            try {
                backups.addAll(pairPlayers(DAOG2.getBackupsMatch(getActivity(), match)));
            } catch (Exception e) {
            }
            try {
                livetext.addAll(DAOG2.getLiveTextMatch(getActivity(), match));
            } catch (Exception e) {
            }
            // The result is not used; onPostExecute reads the task's lists instead.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // A closing screen gets no updates and no fragment transaction.
            if (isFinishing()) {
                return;
            }
            loading.setVisibility(View.GONE);
            // Redrawn because the details call may have replaced match.
            putHeader();
            // The task runs once per onCreate, so these lists are still empty and addAll gives
            // exactly the loaded rows.
            eventsDataset.addAll(events);
            lineupsDataset.addAll(lineups);
            backupsDataset.addAll(backups);
            livetextDataset.addAll(livetext);
            showList(eventslist, eventsDataset);
            showList(lineupslist, lineupsDataset);
            showList(backupslist, backupsDataset);
            showList(livetextlist, livetextDataset);
            // The statistics load inside their fragment, for the match as now known.
            try {
                StatsMatchFragment statsFragment = new StatsMatchFragment();
                statsFragment.init(news);
                // commitAllowingStateLoss commits even after the activity state has been saved,
                // where commit would throw; the change may then be lost if the state is restored.
                getSupportFragmentManager().beginTransaction().replace(R.id.stats_container, statsFragment).commitAllowingStateLoss();
            } catch (Exception e) {
            }
        }
    }
}
