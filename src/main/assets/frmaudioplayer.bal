# frmAudioPlayer: track player controls (1024x552 design, dip); every control sits in pancontrols,
# which covers the screen above the module's background video
pancontrols|Panel||0|0|1024|552|
lblartist|Label|pancontrols|20|17|594|28|
lbltrackinfo|Label|pancontrols|20|47|492|25|
lbldecade|Label|pancontrols|514|47|100|25|
lblposition|Label|pancontrols|362|486|300|25|Position: 0:00 (0:00)
barposition|SeekBar|pancontrols|362|511|300|33|
barvolume|SeekBar|pancontrols|780|440|220|30|
chkcontinuous|CheckBox|pancontrols|20|486|143|58|Continuous
chklooping|CheckBox|pancontrols|174|486|178|58|Looping
cmdpauseplay|Button|pancontrols|662|486|102|58|Pause
cmdnext|Button|pancontrols|774|486|102|58|Next
cmdexit|Button|pancontrols|886|486|102|58|Exit
imgfav|ImageView|pancontrols|924|11|80|80|notfavourite.png
panpopup|Panel|pancontrols|717|28|256|110|#FFFDE7
lbluserdesc|Label|panpopup|20|47|205|52|
