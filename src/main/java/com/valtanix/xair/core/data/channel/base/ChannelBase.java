/*
 * Declares an empty abstract base type with no members.
 */
package com.valtanix.xair.core.data.channel.base;

public abstract class ChannelBase
{
}
