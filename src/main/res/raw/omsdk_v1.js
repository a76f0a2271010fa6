// Stand-in for the IAB Open Measurement service script (omsdk-v1.js, not served). The OM SDK
// stand-in in stubs/com/iab/omid/library/jwplayer reports no events to a web view, so nothing runs it.
