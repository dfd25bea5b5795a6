// Stand-in written for this project for the YouTube stream extractor (vn.goplay.ytbextractor), which isn't
// served: which YouTube client the streams are wanted for (the stand-in server decides what it answers).
package vn.goplay.ytbextractor

enum class ClientType { IOS }
