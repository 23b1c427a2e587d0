# frmVideoViewer: video player controls (1024x552 design, dip); the clip's view is added by the module behind these
lbltitle|Label||102|28|512|33|
imgfav|ImageView||778|28|51|33|notfavourite.png
cmdplay|Button||850|127|92|60|Play
cmdpause|Button||850|210|92|60|Pause
cmdback|Button||850|408|92|60|Back
panpopup|Panel||512|39|307|121|#FFFDE7
lbluserdesc|Label|panpopup|26|55|271|63|
