# frmMain: main menu (1024x552 design, dip); LS_frmmain centres the seven media buttons on one row
label1|Label||20|28|799|44|Reminiscence
label2|Label||20|72|799|38|Pictures, music and video to share and talk about
cmdexit|Button||904|11|110|50|Exit
cmdmusic|Button||17|164|130|280|Music
cmdpoetry|Button||160|164|130|280|Poetry
cmdradio|Button||304|164|130|280|Radio Shows
cmdspeech|Button||447|164|130|280|Famous Speeches
cmdrelaxation|Button||590|164|130|280|Relaxation
cmdvideo|Button||734|164|130|280|Video
cmdpictures|Button||877|164|130|280|Pictures
imageview1|ImageView||944|492|80|60|
