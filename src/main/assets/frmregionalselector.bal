# regionalselector: the map with its region hot-spots, the region's tracks and back
label1|Label||20|491|440|49|Tap a region on the map
label2|Label||552|16|337|49|Regional Music
lstcitylist|ListView||491|82|522|463|
cmdback|Button||890|5|122|60|Back
mapback|ImageView||61|38|368|447|ukmap.png
scotland|Label||173|46|149|202|Scotland
ireland|Label||65|199|136|210|Ireland
northernireland|Label||125|205|91|82|Northern Ireland
northeast|Label||287|182|88|137|North East
northwest|Label||264|213|63|123|North West
midlands|Label||275|292|111|99|Midlands
eastmidlands|Label||337|275|44|36|East Midlands
wales|Label||215|300|87|113|Wales
southeast|Label||310|321|115|133|South East
greaterlondon|Label||349|380|50|47|Greater London
southwest|Label||197|365|137|117|South West
worldwide|Label||61|430|81|55|Worldwide
channelisle|Label||389|441|30|27|Channel Islands
