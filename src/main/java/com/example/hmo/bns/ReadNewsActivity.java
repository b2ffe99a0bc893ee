/*
 * Shows one news article: onCreate inflates the layout, wires the share, source-info and
 * read-from-source buttons, then starts loadingNewsTask. The task fills the views from the current
 * news once before its background step and again after it. The background step fetches full
 * details only when the title or text is empty, falls back to a locally synced copy, and marks the
 * screen to close when no title can be found. Fields such as news, fromNotification, mode,
 * sharingMessage, comments and the view references are inherited, and every callback here reads
 * and writes them. Nearly every step sits in its own try block, so one failing view or value does
 * not stop the steps after it.
 */
package com.example.hmo.bns;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.example.hmo.bns.adapters.CommentAdapter;
import com.example.hmo.bns.data.DAOG2;
import com.example.hmo.bns.data.DBS;
import com.example.hmo.bns.models.Learner;
import com.example.hmo.bns.models.News;
import com.example.hmo.bns.models.Setting;
import com.example.hmo.bns.models.Topic;
import com.example.hmo.bns.pops.alertContent;
import com.example.hmo.bns.pops.pop_contact_source_info;
import com.example.hmo.bns.tools.TimeUtils;
import com.example.hmo.bns.tools.Tools;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ma.safe.bnflash.R;


public class  ReadNewsActivity extends NewsVideoActivity {

	private ImageButton btnabout;
	private FloatingActionButton fshare;



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before setcontentviewlayout runs and before the findViewById
		// lookups below, which need the inflated views.
		setContentView(R.layout.activity_read_news_test);
		super.setcontentviewlayout();

		btnabout =(ImageButton)findViewById(R.id.btnabout);
		fshare =findViewById(R.id.fshare);

		try {
			// Full-content sources need no read-from-source button. If the source is null, the
			// exception leaves the button visible. onPostExecute repeats this check once the
			// details have loaded.
			if(news.getSource().isFullcontent()){
				readFromSourceButton.setVisibility(View.GONE);
			}
		}catch (Exception e){

		}

		readFromSourceLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				readFromSource();
			}
		});

		readFromSourceButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				readFromSource();
			}
		});

		fshare.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Sends the title as subject and sharingMessage as body. sharingMessage is built
				// in onPostExecute, so a tap before the task finishes shares whatever value it
				// held then. The share is then recorded remotely, counted as engagement with
				// weight 3, and tracked with code 7.
				try {
					Intent sharingIntent = new Intent(Intent.ACTION_SEND);
					sharingIntent.setType("text/plain");
					String shareSub = news.getTitle();
					sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareSub);
					sharingIntent.putExtra(Intent.EXTRA_TEXT, sharingMessage);
					startActivity(Intent.createChooser(sharingIntent, getResources().getString(R.string.share_news)));
					DAOG2.partageNews(news.getId(), getActivity());
					Learner.engage(getActivity(), news, 3);
					TrackNews(news, 7);

					try {
						// Local per-user tracking is skipped when the screen was opened from a
						// notification.
						if(!fromNotification){
							DBS.addTrackNewsuser(getActivity(), news, 7, 3);
						}
					}catch (Exception e){

					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				// Kept in a separate try so the share action is tracked even when building or
				// starting the share intent failed.
				try {
					DAOG2.trackAction("share_floatButton", 2);
				} catch (Exception e) {

				}
			}
		});

		btnabout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				try {
					pop_contact_source_info fragment = new pop_contact_source_info();
					fragment.source = news.getSource();
					// Showing a dialog fragment on a finishing activity can throw, so the dialog
					// is only shown while the activity is alive.
					if (!isFinishing()) {
						fragment.show(getFragmentManager(), "");
					}
				} catch (Exception e) {}
			}
		});

		// execute runs onPreExecute synchronously on the UI thread, so the views are filled from
		// the current news before onCreate returns.
		loadingNewsTask lnt = new loadingNewsTask();
		lnt.execute();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}


	public void scrollToViewComment(){
		scrollToView(scrollView, commentsList);
	}


	/**
	 * Returns this so the anonymous listeners and the inner task can pass the activity as a
	 * Context without qualifying it.
	 */
	@Override
	public  Activity getActivity() {
		return this;
	}



	/**
	 * Margins are in pixels and only apply when the view's layout params support margins;
	 * otherwise nothing changes. requestLayout is needed for the new margins to take effect.
	 */
	public  void setMargins(View v, int l, int t, int r, int b) {
		try {
			if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
				ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
				p.setMargins(l, t, r, b);
				v.requestLayout();
			}
		} catch (Exception e) {}
	}

	/**
	 * Called twice: from onPreExecute with whatever news holds before loading, and from
	 * onPostExecute with the loaded details. Every step must therefore tolerate partial data.
	 */
	public void setNewsInitialData(){

		try {
			// The topic block is shown only for a real title; the literal string "null" counts as
			// missing. A null topic throws, and the catch hides the block.
			if(news.getTopic().getTitle()!=null && !news.getTopic().getTitle().isEmpty() && !news.getTopic().getTitle().equals("null") ){
				sourceRectBlock.setVisibility(View.VISIBLE);
				// The follow and unfollow views come in two pairs that are always switched
				// together, so both copies show the same state.
				if (Topic.isTopicFollowed(getActivity(), news.getTopic().getId(), true)) {
					findViewById(R.id.followed).setVisibility(View.VISIBLE);
					findViewById(R.id.followed2).setVisibility(View.VISIBLE);
					findViewById(R.id.unfollow).setVisibility(View.GONE);
					findViewById(R.id.unfollow2).setVisibility(View.GONE);

				} else {
					findViewById(R.id.followed).setVisibility(View.GONE);
					findViewById(R.id.followed2).setVisibility(View.GONE);
					findViewById(R.id.unfollow).setVisibility(View.VISIBLE);
					findViewById(R.id.unfollow2).setVisibility(View.VISIBLE);
				}
			}else{
				sourceRectBlock.setVisibility(View.GONE);
			}
		}catch (Exception e){
			try {
				sourceRectBlock.setVisibility(View.GONE);
			}catch (Exception ex){

			}
		}


		try {
			Tools.trackFirebase(getActivity(), "Read news", String.valueOf(news.getId()));
		}catch (Exception e){

		}

		try {
			titleView.setText(news.getTitle());

		} catch (Exception e) {
			try {
				e.printStackTrace();
			} catch (Exception ee) {

			}
		}

		
		try {
			try {
				// Text shorter than 10 characters is treated as empty and the title is shown
				// instead. For example, text "abc" (3 chars) shows the title, and a null text
				// throws and falls back to the title below.
				String newContent  = news.getText().length()<10?news.getTitle():  news.getText();
				loadSizedText(newContent);

			} catch (Exception e) {

			try {
				loadSizedText(news.getTitle());
			} catch (Exception ee) {
			}
		}
		// This image step is nested inside the outer text try, so it runs only if the fallback
		// text load did not throw out of that block.
		try {
			if (news.getImage().isEmpty()) {
				newsImage.setVisibility(View.GONE);
			} else {
				// The image loads only when setting 3 is enabled and low-use mode is off;
				// otherwise the view keeps its current visibility.
				if (Setting.checkSetting(3, getActivity(), true) && !Tools.isModeLowUseActive(getActivity())) {
					newsImage.setVisibility(View.VISIBLE);
					Glide.with(getActivity())
							.load(news.getImage())
							.apply(new RequestOptions())
							.listener(new RequestListener<Drawable>() {
								@Override
								public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
									// The visibility change is posted 100 ms later rather than
									// applied inside the callback. Both callbacks return false, so
									// Glide still completes its own handling of the target.
									final Handler handler = new Handler();
									handler.postDelayed(new Runnable() {
										@Override
										public void run() {
											newsImage.setVisibility(View.GONE);
										}
									}, 100);

									return false;
								}

								@Override
								public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
									final Handler handler = new Handler();
									handler.postDelayed(new Runnable() {
										@Override
										public void run() {
											newsImage.setVisibility(View.VISIBLE);
										}
									}, 100);

									return false;
								}
							})

							.transition(DrawableTransitionOptions.withCrossFade())
							.into(newsImage);

				}
			}
		} catch (Exception e2) {

		}
		} catch (Exception e) {
		}

		try {
			// 21 is the base size handed to Tools.getTextsSize; the result is applied in SP units.
			detailsText.setTextSize(TypedValue.COMPLEX_UNIT_SP, Tools.getTextsSize(21, getActivity()));
		} catch (Exception e) {

		}
	}


	/**
	 * Renders the text as HTML, then fills the domain, paid and verified indicators. The paid and
	 * verified views are only ever made visible here, never hidden.
	 */
	private void loadSizedText(String textToSize) {

		try {
			// On API 24 and above, fromHtml requires a mode flag, and compact mode is used; older
			// versions use the single-argument form.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
				detailsText.setText(Html.fromHtml(textToSize, Html.FROM_HTML_MODE_COMPACT));
			else
				detailsText.setText(Html.fromHtml(textToSize));
			commentAdapter.notifyDataSetChanged();
		} catch (Exception c) {

		}

		try {
			domainNameView.setText(Tools.getDomainName(news.getUrl()));
			if (news.isPaid()) {
				paidView.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {

		}
		try {
			// The verified badge and source icon are shown only when getIsverified returns exactly
			// 1.
			if (news.getSource().getIsverified() == 1) {
				verifiedIconView.setVisibility(View.VISIBLE);
				verifiedBadgeView.setVisibility(View.VISIBLE);
				Glide.with(getActivity()).load(news.getSource().getIconsource()).into(verifiedIconView);
			}

		} catch (Exception e) {
		}
	}

	class loadingNewsTask extends AsyncTask<String, String, String> {
		/**
		 * Written on the background thread and read in onPostExecute; true means the article could
		 * not be obtained and the screen should close.
		 */
		private boolean onbackpresse = false;
		protected String loadNewsDetails() {
			try {
				// Details are fetched only when the title or text is empty. DAOG2 is tried first,
				// then the first locally synced entry for this id. If both fail and the title is
				// still empty, or reading it throws, the screen is flagged to close.
				if(news.getTitle().isEmpty() || news.getText().isEmpty()) {
					try {
						news = DAOG2.getNewsDetails(news.getId(), getActivity(), fromNotification, mode);
					} catch (Exception e) {
						try {
							news = (News) News.getSyncNews(getActivity(), 0, news.getId()).get(0);
						} catch (Exception ex) {
							try {
								if (news.getTitle().isEmpty()) {
									onbackpresse = true;
								}
							} catch (Exception ee) {
								try {
									onbackpresse = true;
								} catch (Exception e1) {

								}
							}
						}
					}
				}
			}catch (Exception ee){

			}

			return null;
		}

		@Override
		protected String doInBackground(String... params) {
			// Runs off the UI thread and only replaces the news field; all view updates wait for
			// onPostExecute.
			loadNewsDetails();
			return null;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			setNewsInitialData();
			// Shown while loading; onPostExecute hides it again for videos or an empty URL.
			readFromSourceLayout.setVisibility(View.VISIBLE);
		}

		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			
			try {
				if(news.getSource().isFullcontent()){
					readFromSourceButton.setVisibility(View.GONE);
				}
			}catch (Exception e){

			}


			// A failed load closes the screen and skips the browser auto-open. Otherwise
			// Tools.autoOpenBrowser decides whether to jump straight to the source.
			if(onbackpresse){
				onBackPressed();
			}else {
				try {
					if (Tools.autoOpenBrowser(news, fromNotification)) {
						readFromSource();
					}
				}catch (Exception e){

				}
			}


			try {
				// A zero count shows the localized label in the text view and "0" in the count
				// view. For example, 12 likes puts "12" in both views. Dislikes and shares below
				// follow the same rule.
				if(news.getLikes()==0){
					likesText.setText(getResources().getString(R.string.like));
					likesCountText.setText("0");
				}else{
					likesText.setText(news.getLikes()+"");
					likesCountText.setText(news.getLikes()+"");
				}
			}catch (Exception e){

			}

			try {
				if(news.getDislikes()==0){
					dislikesText.setText(getResources().getString(R.string.dislike));
					dislikesCountText.setText("0");
				}else{
					dislikesText.setText(news.getDislikes()+"");
					dislikesCountText.setText(news.getDislikes()+"");
				}
			}catch (Exception e){

			}

			try {
				if(news.getTtpartages()==0){
					sharesCountText.setText(getResources().getString(R.string.share));
					sharesCountText2.setText(getResources().getString(R.string.share));
					sharesCountText3.setText(getResources().getString(R.string.share));
				}else{
					sharesCountText.setText(news.getTtpartages()+"");
					sharesCountText2.setText(news.getTtpartages()+"");
					sharesCountText3.setText(news.getTtpartages()+"");
				}
			}catch (Exception e){

			}
			
			try {
				// Refills the views with the loaded details. If parsing getTemps as a long fails,
				// the rest of this block is skipped: topic names and icons, read-from-source
				// visibility, and sharingMessage.
				setNewsInitialData();
				timeAgoView.setText(TimeUtils.ago(Long.parseLong(news.getTemps()), getActivity(), false));
				sourceNameView.setText(news.getTopic().getTitle());
				sourceName2View.setText(news.getTopic().getTitle());

				if(!Tools.isModeLowUseActive(getActivity())) {

					Glide.with(getActivity()).load(news.getTopic().getPhoto()).apply(new RequestOptions().circleCrop()).into(sourceIconView);
					Glide.with(getActivity()).load(news.getTopic().getPhoto()).apply(new RequestOptions().circleCrop()).into(sourceIcon2View);
				}else{
					sourceIconView.setVisibility(View.GONE);
					sourceIcon2View.setVisibility(View.GONE);
				}

				if(news.isVideo() || news.getUrl().isEmpty()){
					readFromSourceLayout.setVisibility(View.GONE);
				}else{
					readFromSourceLayout.setVisibility(View.VISIBLE);
				}

				// Builds the message used by the floating share button: title, " , ", the
				// localized more-details label, " : ", then the sharing link.
				sharingMessage = news.getTitle() + " , " + getResources().getString(R.string.more_details) + " : " + news.sharingLink(getActivity());
			} catch (Exception e) {

			}

			try {
				// Code 1 is checked before code 6, so if both are stored the liked state wins.
				if (news.DbIsNewsLiked(getActivity(), 1)) {
					newsLiked();
				} else if (news.DbIsNewsLiked(getActivity(), 6)) {
					newsDisLiked();
				}else{
					newsNotLiked();
				}
			} catch (Exception e) {

			}

			// comments ------------
			try {

				commentsRecyclerView = (RecyclerView) findViewById(R.id.commentsList);

				// A single-column vertical grid with nested scrolling turned off, so the comments
				// scroll with the outer scroll view instead of on their own.
				layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
				commentsRecyclerView.setLayoutManager(layoutManager);

				commentAdapter = new CommentAdapter(comments, getActivity(), null, true, null, null, null, false, false, news);
				commentsRecyclerView.setAdapter(commentAdapter);
				ViewCompat.setNestedScrollingEnabled(commentsRecyclerView, false);
			} catch (Exception ex) {
			}

			try {
				if (!fromNotification) {
					// Opening an article counts as engagement with weight 1, unless it came from a
					// notification.
					Learner.engage(getActivity(), news, 1);
				}
			} catch (Exception e) {

			}


			try {
				findViewById(R.id.btnsmallcomment).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {

						try {
							// Scrolls to the comments only when the article has at least one.
							if (news.getComments().size() > 0) {
								scrollToView(scrollView, commentsList);
							}
						} catch (Exception e) {

						}
					}
				});

				findViewById(R.id.alert).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						alertContent alertPOp = new alertContent();
						alertPOp.news = news;
						alertPOp.showfontsize = 1;
						if (!ReadNewsActivity.this.isFinishing()) {
							alertPOp.show(getFragmentManager(), "");
						}
					}
				});

				findViewById(R.id.unfollowtext).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {

						try {

							// Passing true follows the topic and false unfollows it. Each of the
							// four buttons updates both view pairs so the two copies stay
							// consistent.
							Topic.insertTopic(getActivity(), news.getTopic(), true);
							findViewById(R.id.unfollow).setVisibility(View.GONE);
							findViewById(R.id.followed).setVisibility(View.VISIBLE);
							findViewById(R.id.unfollow2).setVisibility(View.GONE);
							findViewById(R.id.followed2).setVisibility(View.VISIBLE);
						} catch (Exception e) {
						}


					}
				});

				findViewById(R.id.unfollowtext2).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {

						try {

							Topic.insertTopic(getActivity(), news.getTopic(), true);
							findViewById(R.id.unfollow2).setVisibility(View.GONE);
							findViewById(R.id.followed2).setVisibility(View.VISIBLE);
							findViewById(R.id.unfollow).setVisibility(View.GONE);
							findViewById(R.id.followed).setVisibility(View.VISIBLE);
						} catch (Exception e) {
						}


					}
				});

				findViewById(R.id.followedtext).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {


						try {

							Topic.insertTopic(getActivity(), news.getTopic(), false);

							findViewById(R.id.followed).setVisibility(View.GONE);
							findViewById(R.id.unfollow).setVisibility(View.VISIBLE);
							findViewById(R.id.followed2).setVisibility(View.GONE);
							findViewById(R.id.unfollow2).setVisibility(View.VISIBLE);

							// The views are made visible or gone before the fades, so the
							// animations run on views already in their final visibility.
							Tools.animation_fadein(getActivity(), findViewById(R.id.unfollow));
							Tools.animation_fadein(getActivity(), findViewById(R.id.unfollow2));
							Tools.animation_fadout(getActivity(), findViewById(R.id.followed));
							Tools.animation_fadout(getActivity(), findViewById(R.id.followed2));
						} catch (Exception e) {
						}


					}
				});

				findViewById(R.id.followedtext2).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {


						try {

							Topic.insertTopic(getActivity(), news.getTopic(), false);

							findViewById(R.id.followed2).setVisibility(View.GONE);
							findViewById(R.id.unfollow2).setVisibility(View.VISIBLE);

							findViewById(R.id.followed).setVisibility(View.GONE);
							findViewById(R.id.unfollow).setVisibility(View.VISIBLE);

							Tools.animation_fadein(getActivity(), findViewById(R.id.unfollow));
							Tools.animation_fadein(getActivity(), findViewById(R.id.unfollow2));
							Tools.animation_fadout(getActivity(), findViewById(R.id.followed));
							Tools.animation_fadout(getActivity(), findViewById(R.id.followed2));
						} catch (Exception e) {
						}


					}
				});

				findViewById(R.id.twbtn).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {


						try {

							shareTwitter(getActivity(), news.getTitle(), news.sharingLink(getActivity()), "", "");
						} catch (Exception e) {
						}
					}
				});

				findViewById(R.id.wsbtn).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {

						try {
							shareWhatsapp(getActivity(), news.getTitle(), news.sharingLink(getActivity()));
						} catch (Exception e) {
						}


					}
				});

			} catch (Exception r) {

			}
			
			try {

				// One listener is shared by both topic icons and both topic names. It passes the
				// current topic to NewsTopicActivity, reading news at tap time, so it sees the
				// loaded details.
				View.OnClickListener goTopic = new View.OnClickListener() {
					@Override
					public void onClick(View view) {

						Intent intent = new Intent(getActivity(), NewsTopicActivity.class);
						intent.putExtra("topic", news.getTopic());
						startActivity(intent);
						getActivity().overridePendingTransition(R.anim.slide_in_right,R.anim.slide_in_left);

					}}
				;

				sourceIconView.setOnClickListener(goTopic);
				sourceIcon2View.setOnClickListener(goTopic);
				sourceNameView.setOnClickListener(goTopic);
				sourceName2View.setOnClickListener(goTopic);



			} catch (Exception e) {
			}



			try {
				// Runs last, after commentAdapter has been created above.
				loadallcomments();

			} catch (Exception v) {
			}
		}

	}
	
	
	
	
}
