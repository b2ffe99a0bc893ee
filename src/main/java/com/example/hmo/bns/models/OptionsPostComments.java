/*
 * Builds the context menu for a comment on a post. It uses the same candidate entries as
 * OptionsComment, plus an approve rule that depends on the post being read. getOptionsComment
 * clears a static list, creates every entry, then appends a subset by comparing the signed-in
 * user's email with the emails of the comment's author, the original comment's author and the
 * post's author. The post's author and approve-first flag come from casting the Context to
 * ReadPostActivity.
 */
package com.example.hmo.bns.models;

import android.content.Context;

import com.example.hmo.bns.ReadPostActivity;

import java.util.ArrayList;

import ma.safe.bnflash.R;

public class OptionsPostComments {

    /**
     * Shared by every call; each call clears and refills it, so a list returned earlier changes
     * under its holder.
     */
    private  static ArrayList optionsComments = new ArrayList();
    private int id = 0;
    private int icon = 0;
    private String title = "";
    private String description = "";


    private int type = 0;

    public OptionsPostComments() {
    }





    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * For the author of a top-level comment with history, the order is delete, disable
     * sub-comments, approve all, edit, history, disable notifications, cancel. History precedes
     * disable notifications here, the reverse of OptionsComment.
     */
    public static ArrayList getOptionsComment(final PostComment comment, Context ctx ) {



        try {
            optionsComments.clear();


            OptionsPostComments cancel = new OptionsPostComments();
            cancel.setId(0);
            cancel.setIcon(R.drawable.cancel_dialog);
            cancel.setTitle(ctx.getString(R.string.cancel));
            cancel.setDescription(ctx.getString(R.string.cancel_bann_description));
            cancel.setType(0);

            OptionsPostComments deletecomment = new OptionsPostComments();
            deletecomment.setId(4);
            deletecomment.setIcon(R.drawable.ic_deletecomment);
            deletecomment.setTitle(ctx.getString(R.string.deletecomment));
            deletecomment.setDescription(ctx.getString(R.string.deletecommentdesc));
            deletecomment.setType(4);


            OptionsPostComments hide = new OptionsPostComments();
            hide.setId(5);
            hide.setIcon(R.drawable.ic_hide);
            hide.setTitle(ctx.getString(R.string.hideComment));
            hide.setDescription(ctx.getString(R.string.hideCommentmessage));
            hide.setType(5);


            OptionsPostComments disablesubcs = new OptionsPostComments();
            disablesubcs.setId(6);
            disablesubcs.setIcon(R.drawable.ic_hide);
            disablesubcs.setTitle(ctx.getString(R.string.disable_sub_comments));
            disablesubcs.setDescription(ctx.getString(R.string.disablesubcommentsdesc));
            disablesubcs.setType(6);


            OptionsPostComments bann = new OptionsPostComments();
            bann.setId(1);
            bann.setIcon(R.drawable.btn_action_bann);
            bann.setTitle(ctx.getString(R.string.banthiscomment));
            bann.setDescription(ctx.getString(R.string.clicktoban));
            bann.setType(1);

            OptionsPostComments bannuser = new OptionsPostComments();
            bannuser.setId(2);
            bannuser.setIcon(R.drawable.btn_action_bann_user);
            bannuser.setTitle(ctx.getString(R.string.blockthisuser));
            bannuser.setDescription(ctx.getString(R.string.clicktoblockuser));
            bannuser.setType(2);

            OptionsPostComments contact = new OptionsPostComments();
            contact.setId(3);
            contact.setIcon(R.drawable.ic_user_chat);
            // Evaluated before anything is appended, so a null comment user makes the outer catch
            // return an empty list.
            contact.setTitle(ctx.getString(R.string.contact)+" "+comment.getUser().getName());
            contact.setDescription(ctx.getString(R.string.desccontact));
            contact.setType(3);

            OptionsPostComments edit = new OptionsPostComments();
            edit.setId(7);
            edit.setIcon(R.drawable.ic_ic_edit);
            edit.setTitle(ctx.getString(R.string.edit_comment));
            edit.setDescription(ctx.getString(R.string.edit_comment_desc));
            edit.setType(7);

            OptionsPostComments history = new OptionsPostComments();
            history.setId(8);
            history.setIcon(R.drawable.ic_view);
            history.setTitle(ctx.getString(R.string.view_edit_history));
            history.setDescription(ctx.getString(R.string.view_edit_history_desc));
            history.setType(8);

            OptionsPostComments disablenotif = new OptionsPostComments();
            disablenotif.setId(9);
            disablenotif.setIcon(R.drawable.notif_disabled);
            disablenotif.setTitle(ctx.getString(R.string.disable_notif));
            disablenotif.setDescription(ctx.getString(R.string.disable_notif_desc_comment));
            disablenotif.setType(9);



            // Single approve is id and type 10 and approve all is 11, the reverse of
            // OptionsComment.
            OptionsPostComments approvec = new OptionsPostComments();
            approvec.setId(10);
            approvec.setIcon(R.drawable.ic_hide);
            approvec.setTitle(ctx.getString(R.string.approve_this_comment));
            approvec.setDescription(ctx.getString(R.string.approve_this_comment_desc));
            approvec.setType(10);


            OptionsPostComments approveall = new OptionsPostComments();
            approveall.setId(11);
            approveall.setIcon(R.drawable.ic_approved);
            approveall.setTitle(ctx.getString(R.string.approve_subcomments));
            approveall.setDescription(ctx.getString(R.string.approve_subcomments_desc));

            approveall.setType(11);

            User currentUser = User.getUser(ctx, true); //-- get current user

            if (currentUser != null) {
                //-- the original comment belongs to the current user
                try {
                    // Only hide depends on this check; approve is decided separately below.
                    if (comment.getOriginalComment().getUser().getEmail().equals(currentUser.getEmail())) {
                        optionsComments.add(hide);
                    }
                }catch (Exception e){

                }



                // Java groups the condition below as (post author is the user AND top-level AND
                // approve-first) OR (subcomment above 0 AND original comment author is the user).
                // For example, a reply with subcomment 1 under the user's own comment qualifies
                // even when the post is not approve-first. If ctx is not a ReadPostActivity, the
                // cast in the first operand throws before the second is tried. The catch swallows
                // it, and approve is not offered even for such a reply.
                try {

                    //---if the comment is main and this post owner activate approve first for comments
                    //---or
                    //---this is a subcomment , and the original comment belong to current user
                    if (((ReadPostActivity) ctx).userPost().getEmail().equals(currentUser.getEmail()) && comment.getSubcomment() == 0 && ((ReadPostActivity) ctx).thisPost().isApproveFirst() || comment.getSubcomment() > 0 && comment.getOriginalComment().getUser().getEmail().equals(currentUser.getEmail())) {
                        optionsComments.add(approvec);
                    }


                }catch (Exception e){

                }

                //---- if this comment belongs to you, then you can delete it
                if (currentUser.getEmail().equals(comment.getUser().getEmail())) {


                    optionsComments.add(deletecomment);
                    // Only top-level comments (subcomment 0) get disable sub-comments and approve
                    // all.
                    if (comment.getSubcomment()==0){ //-- dont display this option if its a sub comment
                        optionsComments.add(disablesubcs);
                        optionsComments.add(approveall);
                    }
                    optionsComments.add(edit);
                    if (comment.isHasHistory()){
                        optionsComments.add(history);
                    }
                    optionsComments.add(disablenotif);
                }else{

                    // if this user is anonymous ,then you only deserve to ban him , cause you cant contact him or block him
                    if (comment.getUser().getName().isEmpty()){
                        // An empty author name yields ban only, with no block or history.
                        optionsComments.add(bann);
                    }else{

                        // this is a normal user so you can do everything
                        optionsComments.add(bann);
                        optionsComments.add(bannuser);
                        if (comment.isHasHistory()){
                            optionsComments.add(history);
                        }

                    }

                }

            } //-- Current user is anonymous
            else {

                // Without a signed-in user no emails are compared; ban, block and history (if any)
                // are offered.
                optionsComments.add(bann);
                optionsComments.add(bannuser);
                if (comment.isHasHistory()){
                    optionsComments.add(history);
                }
            }

            // Reached only when nothing outside the inner try blocks threw, so a list returned
            // through the outer catch has no cancel entry.
            optionsComments.add(cancel);




        }catch (Exception e){

        }
        return optionsComments;
    }

}
