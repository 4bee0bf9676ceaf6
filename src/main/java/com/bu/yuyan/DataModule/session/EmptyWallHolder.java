package com.bu.yuyan.DataModule.session;

/**
 * Declares no members. It is package-private, so only this package can see it.
 */
class EmptyWallHolder
{
}
