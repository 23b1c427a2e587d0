# frmImageViewer: picture viewer overlay (1024x552 design, dip); the module adds the zoomable picture under 7%..93.5% y
lbltitle|Label||41|0|804|33|
imgfav|ImageView||845|6|46|28|notfavourite.png
cmdrecall|Button||901|6|41|28|Recall|10
cmdexit|Button||962|0|62|39|Exit
cmdnarrate|Button||61|513|51|36|Narrate|10
imgpin|ImageView||0|504|48|48|SpeechBubble.png
cmdmusic|Button||560|516|84|36|Music
cmdpoetry|Button||654|516|84|36|Poetry
cmdradio|Button||748|516|84|36|Radio
cmdspeech|Button||842|516|84|36|Speeches|14
cmdvideo|Button||936|516|84|36|Video
panpopup|Panel||20|331|983|210|#FFF8E1
lbldescription|Label|panpopup|20|22|952|116|
panpopup2|Panel||471|11|389|127|#FFFDE7
lbluserdesc|Label|panpopup2|10|50|369|66|
panmrecall|Panel:hidden||212|126|600|300|#E3F2FD
lblmrlabel|Label|panmrecall|20|15|560|50|Please enter a title for this 'Recall Event'.
txtmrtext|EditText|panmrecall|20|75|560|140|
cmdmrcontinue|Button|panmrecall|330|235|120|50|Continue
cmdmrcancel|Button|panmrecall|460|235|120|50|Cancel
