/*
 * Renders one scheduled game as a card in a NewsAdapter list, and opens a match detail screen when
 * the card is tapped. The constructor looks up every child view once. The static bind casts the
 * generic holder and pulls the Schedule out of the News item. It then loads three logos through
 * Glide, fills team names, scores and league name, and uses the game status to choose whether the
 * scores row or the date is visible. Each text assignment has its own try, so one failing getter
 * leaves the others filled.
 */
package com.example.hmo.bns.adapters_helpers;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.example.hmo.bns.DetailsMatch;
import com.example.hmo.bns.adapters.NewsAdapter;
import com.example.hmo.bns.models.News;
import com.example.hmo.bns.models.Schedule;
import com.example.hmo.bns.tools.Tools;

import ma.safe.bnflash.R;

public class GameviewHolder extends RecyclerView.ViewHolder{

    ImageView homeLogo, awayLogo,leagueLogo;
    TextView homeName, awayName, homeScore, awayScore, leagueName, statusText, dateText;
    LinearLayout scoresLayout;
    View cardView;
    /**
     * Child views are resolved once per holder, so bind only has to set content; a recycled holder
     * keeps these references for its next item.
     */
    public GameviewHolder(@NonNull View itemView) {
        super(itemView);

        cardView = itemView.findViewById(R.id.cview);
        homeLogo =(ImageView) itemView.findViewById(R.id.logo_hometeam);
        awayLogo =(ImageView) itemView.findViewById(R.id.logo_awayteam);
        homeName =(TextView) itemView.findViewById(R.id.name_hometeam);
        awayName = (TextView) itemView.findViewById(R.id.name_awayteam);
        homeScore=(TextView) itemView.findViewById(R.id.score_hometeam);
        awayScore =(TextView) itemView.findViewById(R.id.score_awayteam);
        statusText=(TextView) itemView.findViewById(R.id.status);
        dateText =(TextView) itemView.findViewById(R.id.datematch);
        scoresLayout =(LinearLayout) itemView.findViewById(R.id.scores);
        leagueLogo=(ImageView) itemView.findViewById(R.id.leagueImage);
        leagueName = (TextView) itemView.findViewById(R.id.league_name);
    }

    /**
     * Static so NewsAdapter can dispatch by view type. The holder must really be a GameviewHolder
     * or the cast throws ClassCastException; position and viewtype are not read.
     */
    public static void bind(final NewsAdapter Adapter, RecyclerView.ViewHolder holder, final News model, int position, int viewtype
    ){
        GameviewHolder gameviewHolder = (GameviewHolder ) holder;
        Schedule schedule = null;

        // Any exception thrown by getGame leaves schedule as null.
        try{
            schedule= model.getGame();
        }catch (Exception e){
            schedule =null;
        }

        // Disk caching is turned off, so logos are fetched again on each bind unless Glide's
        // memory cache still holds them; circleCrop draws every logo as a circle.
        RequestOptions requestOptions = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .fitCenter()
                .circleCrop();

        Glide.with(Adapter.context).load(schedule.getHometeam().getTeam_logo()).apply(requestOptions).into(gameviewHolder.homeLogo);
        Glide.with(Adapter.context).load(schedule.getAwayteam().getTeam_logo()).apply(requestOptions).into(gameviewHolder.awayLogo);
        Glide.with(Adapter.context).load(schedule.getLeague().getLogo()).apply(requestOptions).into(gameviewHolder.leagueLogo);
        try {
            gameviewHolder.homeName.setText(schedule.getHometeam().getTeam_name());
        } catch (Exception e){}

        try {
            gameviewHolder.awayName.setText(schedule.getAwayteam().getTeam_name());
        } catch (Exception e){}

        try {
            // Prefixing "" turns the score into a String whatever its type, so the CharSequence
            // form of setText is the one called.
            gameviewHolder.homeScore.setText(""+schedule.getHomeScore());
        }catch (Exception e){}

        try {
            gameviewHolder.awayScore.setText(""+schedule.getAwayScore());
        }catch (Exception e){}

        try {
            gameviewHolder.leagueName.setText(schedule.getLeague().getName());
        } catch (Exception e){}


        // The date text is filled on every bind, even when the branch below then hides it.
        gameviewHolder.dateText.setText(Tools.getDateMatch(Adapter.context, model));

        // Status 0 shows the timing text, hides the scores row and shows the date; any other
        // status shows the game status text, shows scores and hides the date.
        if (schedule.getStatus() == 0) {
            gameviewHolder.statusText.setText(Tools.getTimingMatch(model));
            gameviewHolder.scoresLayout.setVisibility(View.GONE);
            gameviewHolder.dateText.setVisibility(View.VISIBLE);
        } else {
            gameviewHolder.statusText.setText(Tools.getGameStatus(model, Adapter.context));
            gameviewHolder.scoresLayout.setVisibility(View.VISIBLE);
            gameviewHolder.dateText.setVisibility(View.GONE);
        }

        // A tap starts DetailsMatch with the whole News item as the "news" extra, then applies the
        // slide animation, which requires the adapter's context to be an Activity; any exception
        // is swallowed and the tap does nothing further.
        gameviewHolder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    Intent intent = new Intent(Adapter.context, DetailsMatch.class);
                    intent.putExtra ("news", model);
                    Adapter.context.startActivity(intent);
                    ((Activity) Adapter.context).
                            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_in_left);

                }catch (Exception e){}

            }
        });

    }
}
