/*
 * Routes links tapped in the post text. onLinkClicked skips empty links and links that isValid
 * rejects, and opens any other link through Tools.openLink with 0 as the last argument. The link
 * type is not used. Any exception, including one from a null link, is swallowed, and long clicks
 * do nothing.
 */
package com.example.hmo.bns;

import com.example.hmo.bns.tools.TextViewClickMovement;
import com.example.hmo.bns.tools.Tools;

class ReadPostActivity$TextLinkClickListener implements TextViewClickMovement.OnTextViewClickMovementListener
{
    final ReadPostActivity activity;
    
    ReadPostActivity$TextLinkClickListener(ReadPostActivity activity)
    {
        super();
        this.activity = activity;
    }
    
    public void onLinkClicked(String link, TextViewClickMovement.LinkType type)
    {
        try
        {
            if ((link.isEmpty()) || (!this.activity.isValid(link))) return;
            Tools.openLink(this.activity.getActivity(), link, 0);
            return;
        }
        catch (Exception e)
        {
            return;
        }
    }
    
    public void onLongClick(String link)
    {}
}
