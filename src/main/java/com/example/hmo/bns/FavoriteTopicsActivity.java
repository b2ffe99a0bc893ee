package com.example.hmo.bns;

/**
 * "My topics" from the more screen: the followed topics, which TopicsActivity lists.
 */
public class FavoriteTopicsActivity extends TopicsActivity {
}
