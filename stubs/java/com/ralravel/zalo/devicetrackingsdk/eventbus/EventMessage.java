/*
 * Stand-in for the Zalo tracking SDK's event base (devicetrackingsdk.eventbus.EventMessage).
 */
package com.ralravel.zalo.devicetrackingsdk.eventbus;

public class EventMessage {
}
