/*
 * Click listener on a user in a tagging list. It sends the user's name and public key to whichever
 * of the adapter's four comment dialogs are set, hiding each dialog's user list first.
 */
package com.example.hmo.bns.adapters;

import android.view.View;

import com.example.hmo.bns.models.User;

class UserListAdapter$TagUserClickListener implements View.OnClickListener {
    final com.example.hmo.bns.adapters.UserListAdapter adapter;
    final User user;
    UserListAdapter$TagUserClickListener(UserListAdapter adapter, User user) {
        this.adapter = adapter;
        this.user = user;
    }

    @Override
    public void onClick(View v) {

        // Each dialog has its own try, so an unset (null) dialog field or a failure in one dialog
        // does not stop the others from being tried. When only postcommentdialog is set, for
        // example, the first try fails and the second still tags the user.
        try{ adapter.dialogfragmentcomment.hideblocklistusers();
            adapter.dialogfragmentcomment.puttagusername(user.getName(), user.getPublickey());

        }catch (Exception e){}
        try{ adapter.postcommentdialog.hideblocklistusers();
            adapter.postcommentdialog.puttagusername(user.getName(), user.getPublickey());


        }catch (Exception e){}
        try{ adapter.dialogfragmenteditcomment.hideblocklistusers();
            adapter.dialogfragmenteditcomment.puttagusername(user.getName(), user.getPublickey());

        }catch (Exception e){}
        try{ adapter.dialogfragmenteditpostcomment.hideblocklistusers();
            adapter.dialogfragmenteditpostcomment.puttagusername(user.getName(), user.getPublickey());

        }catch (Exception e){}

    }}
