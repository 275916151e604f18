// Stand-in for the Getui push SDK's GTCmdMessage: the result of a command sent to the push service (the stand-in
// push service runs no commands, so none is made).
package com.igexin.sdk.message;

public class GTCmdMessage {
}
