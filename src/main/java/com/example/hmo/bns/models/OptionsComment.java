/*
 * Builds the context menu for a comment, choosing entries by how the signed-in user relates to the
 * comment and to its original comment. getOptionsComment clears a static list and builds every
 * candidate entry up front. It then appends hide and approve when the user wrote the original
 * comment, owner actions when the user wrote this comment, and moderation actions otherwise or
 * when there is no current user. Each entry's type equals its id, and cancel goes last. Any
 * exception ends building silently and returns the same static list with whatever was appended so
 * far.
 */
package com.example.hmo.bns.models;

import android.content.Context;

import java.util.ArrayList;

import ma.safe.bnflash.R;

public class OptionsComment  {

    /**
     * One list shared by every call; its contents reflect only the latest call, so a caller
     * holding an earlier result sees it change.
     */
    private  static ArrayList optionsComments = new ArrayList();
    private int id = 0;
    private int icon = 0;
    private String title = "";
    private String description = "";


    private int type = 0;

    public OptionsComment() {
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
     * sub-comments, approve all, edit, disable notifications, history, cancel. For another named
     * user it is ban, block, history if any, cancel. For an author with an empty name it is ban,
     * cancel.
     */
    public static ArrayList getOptionsComment(final Comment comment, Context ctx ) {



        try {
            optionsComments.clear();


            OptionsComment cancel = new OptionsComment();
            cancel.setId(0);
            cancel.setIcon(R.drawable.cancel_dialog);
            cancel.setTitle(ctx.getString(R.string.cancel));
            cancel.setDescription(ctx.getString(R.string.cancel_bann_description));
            cancel.setType(0);

            OptionsComment deletecomment = new OptionsComment();
            deletecomment.setId(4);
            deletecomment.setIcon(R.drawable.ic_deletecomment);
            deletecomment.setTitle(ctx.getString(R.string.deletecomment));
            deletecomment.setDescription(ctx.getString(R.string.deletecommentdesc));
            deletecomment.setType(4);

            OptionsComment disablesubcs = new OptionsComment();
            disablesubcs.setId(6);
            disablesubcs.setIcon(R.drawable.ic_hide);
            disablesubcs.setTitle(ctx.getString(R.string.disable_sub_comments));
            disablesubcs.setDescription(ctx.getString(R.string.disablesubcommentsdesc));
            disablesubcs.setType(6);

            // Approve all is id and type 10 here and approving a single comment is 11.
            // OptionsPostComments uses the reverse numbering, so a handler serving both must also
            // know which class produced the entry.
            OptionsComment approveall = new OptionsComment();
            approveall.setId(10);
            approveall.setIcon(R.drawable.ic_approved);
            approveall.setTitle(ctx.getString(R.string.approve_subcomments));
            approveall.setDescription(ctx.getString(R.string.approve_subcomments_desc));

            approveall.setType(10);

            OptionsComment hide = new OptionsComment();
            hide.setId(5);
            hide.setIcon(R.drawable.ic_hide);
            hide.setTitle(ctx.getString(R.string.hideComment));
            hide.setDescription(ctx.getString(R.string.hideCommentmessage));
            hide.setType(5);

            OptionsComment approvec = new OptionsComment();
            approvec.setId(11);
            approvec.setIcon(R.drawable.ic_hide);
            approvec.setTitle(ctx.getString(R.string.approve_this_comment));
            approvec.setDescription(ctx.getString(R.string.approve_this_comment_desc));
            approvec.setType(11);

            OptionsComment bann = new OptionsComment();
            bann.setId(1);
            bann.setIcon(R.drawable.btn_action_bann);
            bann.setTitle(ctx.getString(R.string.banthiscomment));
            bann.setDescription(ctx.getString(R.string.clicktoban));
            bann.setType(1);

            OptionsComment bannuser = new OptionsComment();
            bannuser.setId(2);
            bannuser.setIcon(R.drawable.btn_action_bann_user);
            bannuser.setTitle(ctx.getString(R.string.blockthisuser));
            bannuser.setDescription(ctx.getString(R.string.clicktoblockuser));
            bannuser.setType(2);

            OptionsComment contact = new OptionsComment();
            contact.setId(3);
            contact.setIcon(R.drawable.ic_user_chat);
            // This title is built before anything is appended, so if comment.getUser() returns
            // null, the outer catch returns the list empty, without even cancel.
            contact.setTitle(ctx.getString(R.string.contact)+" "+comment.getUser().getName());
            contact.setDescription(ctx.getString(R.string.desccontact));
            contact.setType(3);


            OptionsComment edit = new OptionsComment();
            edit.setId(7);
            edit.setIcon(R.drawable.ic_ic_edit);
            edit.setTitle(ctx.getString(R.string.edit_comment));
            edit.setDescription(ctx.getString(R.string.edit_comment_desc));
            edit.setType(7);

            OptionsComment history = new OptionsComment();
            history.setId(8);
            history.setIcon(R.drawable.ic_view);
            history.setTitle(ctx.getString(R.string.view_edit_history));
            history.setDescription(ctx.getString(R.string.view_edit_history_desc));
            history.setType(8);

            OptionsComment disablenotif = new OptionsComment();
            disablenotif.setId(9);
            disablenotif.setIcon(R.drawable.notif_disabled);
            disablenotif.setTitle(ctx.getString(R.string.disable_notif));
            disablenotif.setDescription(ctx.getString(R.string.disable_notif_desc_comment));
            disablenotif.setType(9);

            User currentUser = User.getUser(ctx, true); //-- get current user

            if (currentUser != null) {
                //-- the original comment belongs to the current user
                try {
                    // If the comment has no original comment, this chain throws. The inner catch
                    // swallows it, and building continues without hide and approve.
                    if (comment.getOriginalComment().getUser().getEmail().equals(currentUser.getEmail())){
                        optionsComments.add(hide);
                        optionsComments.add(approvec);

                    }
                }catch (Exception e){

                }
                    //---- if this comment belongs to you, then you can delete it
                    if (currentUser.getEmail().equals(comment.getUser().getEmail())) {


                        optionsComments.add(deletecomment);
                        // A subcomment value of 0 marks a top-level comment. Any other value skips
                        // disable sub-comments and approve all.
                        if (comment.getSubcomment() == 0) { //-- dont display this option if its a sub comment
                            optionsComments.add(disablesubcs);
                            optionsComments.add(approveall);
                        }
                        optionsComments.add(edit);
                        optionsComments.add(disablenotif);
                        if (comment.isHasHistory()) {
                            optionsComments.add(history);
                        }

                    } else {

                        // if this user is anonymous ,then you only deserve to ban him , cause you cant contact him or block him
                        if (comment.getUser().getName().isEmpty()) {
                            // An empty author name selects the ban-only path. A null name would
                            // throw at the check above, and the outer catch would return the list
                            // without cancel.
                            optionsComments.add(bann);
                        }  else {

                            // this is a normal user so you can do everything
                            optionsComments.add(bann);
                            optionsComments.add(bannuser);
                            if (comment.isHasHistory()) {
                                optionsComments.add(history);
                            }

                        }

                    }


            } //-- Current user is anonymous
            else {

                // With no current user there is no email to compare, so ban, block and history (if
                // any) are offered unconditionally.
                optionsComments.add(bann);
                optionsComments.add(bannuser);
                if (comment.isHasHistory()) {
                    optionsComments.add(history);
                }
            }

            // Reached only if nothing above threw outside the inner try, so any list returned
            // through the outer catch lacks cancel.
            optionsComments.add(cancel);

        }catch (Exception e){

        }
        return optionsComments;
    }

}
