# audioselector: Shuffle and the tracks, and back
lsttracks|ListView||20|85|984|460|
cmdback|Button||881|6|138|72|Back
